package androidx.activity;

import android.os.Looper;

import behavior.SettlingTracker;

import com.google.android.material.sidesheet.SideSheetBehavior;

import drag.DragHelper;

import miveren.hlibs.android.activity.SettingActivity;
import miveren.hlibs.android.dialog.DialogDownloadAPK;
import miveren.hlibs.android.location.LocationServices;

import java.io.Closeable;

import app.pos.main.CommonKt;

import org.acra.interaction.ToastInteraction;

import storage.DatabaseCloser;
import storage.StorageOwner;

import textfield.ClearIconDelegate;
import textfield.DropdownIconDelegate;

import widget.IconWidget;

/**
 * Runnable dispatching on kind. target must be the type the matching case casts to, or run()
 * throws ClassCastException.
 */
public final class b_2 implements Runnable {
    public final int kind;
    public final Object target;

    public b_2(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                case 0:
                    ((ComponentActivity) target).invalidateMenu();
                    return;
                case 1:
                    l_2.a((l_2) target);
                    return;
                case 2:
                    ((p_2) target).b();
                    return;
                case 3: {
                    DatabaseCloser closer = (DatabaseCloser) target;
                    // The flag, observer and connection all change while the closer's lock is
                    // held. Code that takes the same lock sees all three changes together.
                    synchronized (closer.lock) {
                        closer.active = false;
                        closer.observer.stop();
                        Closeable closeable = closer.connection;
                        // A null connection is allowed. In that case only the flag and the
                        // observer change.
                        if (closeable != null) {
                            closeable.close();
                        }
                    }
                    return;
                }
                case 4:
                    CommonKt.checkParameterIsNotNull((StorageOwner) target, "this$0");
                    throw null;
                case 5:
                    ((IconWidget) target).icon.jumpToCurrentState();
                    return;
                case 6: {
                    SettlingTracker tracker = (SettlingTracker) target;
                    // posted is cleared first, so settleTo can post the tracker again while
                    // settling continues.
                    tracker.posted = false;
                    SideSheetBehavior sideSheet = (SideSheetBehavior) tracker.behavior;
                    DragHelper dragHelper = sideSheet.i;
                    // While the drag helper is still settling, the tracker is posted again. Once
                    // settling stops, the target state is applied only if h equals 2.
                    if (dragHelper != null && dragHelper.continueSettling()) {
                        tracker.settleTo(tracker.targetState);
                        return;
                    } else if (sideSheet.h != 2) {
                        return;
                    } else {
                        sideSheet.s(tracker.targetState);
                        return;
                    }
                }
                case 7: {
                    ClearIconDelegate clearIconDelegate = (ClearIconDelegate) target;
                    clearIconDelegate.animateIcon(true);
                    return;
                }
                case 8: {
                    DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) target;
                    boolean isPopupShowing = dropdownDelegate.autoCompleteView.isPopupShowing();
                    dropdownDelegate.setIconChecked(isPopupShowing);
                    dropdownDelegate.popupDirty = isPopupShowing;
                    return;
                }
                case 9:
                    SettingActivity.dismissMoveDialogAndExit((SettingActivity) target);
                    return;
                case 10:
                    ((DialogDownloadAPK) target).finish();
                    return;
                case 11:
                    ((LocationServices) target).stopUpdate();
                    return;
                default:
                    ToastInteraction.a((Looper) target);
                    return;
            }
        } catch (Throwable thrown) {
            // Any throwable, including an IOException from close(), propagates unchanged and
            // unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from close()) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so the original throwable is thrown as is. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
