/*
 * Hand-written equivalent of a generated view binding. inflate builds the main layout, the private
 * constructor looks up every view by its id once, and the public final fields then give screens
 * direct access without repeated findViewById calls. getRoot returns the inflated
 * CoordinatorLayout, which callers pass to setContentView or add to a parent. Nothing is looked up
 * again later, so views replaced at run time are not reflected in these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import vn.vsys.pos_machine.R;

/** View binding of res/layout/main.xml. */
public final class MainBinding implements ViewBinding {
    /**
     * Backs getRoot and is kept private, so the ViewBinding contract is met through the method.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;
    /**
     * The same object as rootView, exposed as a public field.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout contentView;
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Like every view field below, this holds whatever findViewById returned, which is null when
     * the layout has no view with that id.
     */
    public final android.widget.LinearLayout layoutLogin;
    public final android.widget.LinearLayout loginForm;
    public final com.google.android.material.textfield.TextInputEditText usernameInput;
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    public final android.widget.Button buttonLogin;
    public final android.widget.Button buttonSignup;
    public final android.widget.Button buttonInfoMode;
    public final android.widget.LinearLayout cardScanForm;
    public final android.widget.TextView messageText;
    public final android.widget.ProgressBar loadingView;
    public final android.widget.LinearLayout cardInfoLayout;
    public final android.widget.TextView nameText;
    public final android.widget.TextView phoneText;
    public final android.widget.TextView balanceText;
    public final android.widget.Button buttonPayMode;
    public final android.widget.LinearLayout layoutMain;
    public final android.widget.TextView textPayMoney;
    public final com.google.android.material.chip.ChipGroup chipSavedData;
    /**
     * button0 to button9 and buttonZ are separate fields, each bound from the id of the same name;
     * the binding itself attaches no listeners to them.
     */
    public final android.widget.Button button1;
    public final android.widget.Button button2;
    public final android.widget.Button button3;
    public final android.widget.Button button4;
    public final android.widget.Button button5;
    public final android.widget.Button button6;
    public final android.widget.Button button7;
    public final android.widget.Button button8;
    public final android.widget.Button button9;
    public final android.widget.Button buttonZ;
    public final android.widget.Button button0;
    public final android.widget.Button buttonDel;
    public final android.widget.Button buttonClear;
    public final android.widget.Button buttonSave;
    public final android.widget.Button buttonEnter;
    public final android.widget.LinearLayout layoutWriteCard;
    public final android.widget.LinearLayout paymentLayout;
    public final android.widget.ImageView cardImage;
    public final android.widget.TextView textWarn;
    public final android.widget.TextView textMoney;
    public final android.widget.Button buttonCancel;
    public final android.widget.LinearLayout resultLayout;
    public final android.widget.ImageView resultImage;
    public final android.widget.TextView resultText;
    public final android.widget.LinearLayout actionView;
    public final android.widget.Button buttonDone;

    /**
     * Searches the whole tree under root, so views nested in inner layouts are found as well; the
     * order of the lookups does not matter.
     */
    private MainBinding(androidx.coordinatorlayout.widget.CoordinatorLayout root) {
        this.rootView = root;
        // contentView and rootView point at the same view, so a change made through either is seen
        // through both.
        this.contentView = root;
        this.toolbar = root.findViewById(R.id.toolbar);
        this.layoutLogin = root.findViewById(R.id.layoutLogin);
        this.loginForm = root.findViewById(R.id.loginForm);
        this.usernameInput = root.findViewById(R.id.usernameInput);
        this.passwordInput = root.findViewById(R.id.passwordInput);
        this.buttonLogin = root.findViewById(R.id.buttonLogin);
        this.buttonSignup = root.findViewById(R.id.buttonSignup);
        this.buttonInfoMode = root.findViewById(R.id.buttonInfoMode);
        this.cardScanForm = root.findViewById(R.id.cardScanForm);
        this.messageText = root.findViewById(R.id.messageText);
        this.loadingView = root.findViewById(R.id.loadingView);
        this.cardInfoLayout = root.findViewById(R.id.cardInfoLayout);
        this.nameText = root.findViewById(R.id.nameText);
        this.phoneText = root.findViewById(R.id.phoneText);
        this.balanceText = root.findViewById(R.id.balanceText);
        this.buttonPayMode = root.findViewById(R.id.buttonPayMode);
        this.layoutMain = root.findViewById(R.id.layoutMain);
        this.textPayMoney = root.findViewById(R.id.textPayMoney);
        this.chipSavedData = root.findViewById(R.id.chipSavedData);
        this.button1 = root.findViewById(R.id.button1);
        this.button2 = root.findViewById(R.id.button2);
        this.button3 = root.findViewById(R.id.button3);
        this.button4 = root.findViewById(R.id.button4);
        this.button5 = root.findViewById(R.id.button5);
        this.button6 = root.findViewById(R.id.button6);
        this.button7 = root.findViewById(R.id.button7);
        this.button8 = root.findViewById(R.id.button8);
        this.button9 = root.findViewById(R.id.button9);
        this.buttonZ = root.findViewById(R.id.buttonZ);
        this.button0 = root.findViewById(R.id.button0);
        this.buttonDel = root.findViewById(R.id.buttonDel);
        this.buttonClear = root.findViewById(R.id.buttonClear);
        this.buttonSave = root.findViewById(R.id.buttonSave);
        this.buttonEnter = root.findViewById(R.id.buttonEnter);
        this.layoutWriteCard = root.findViewById(R.id.layoutWriteCard);
        this.paymentLayout = root.findViewById(R.id.paymentLayout);
        this.cardImage = root.findViewById(R.id.cardImage);
        this.textWarn = root.findViewById(R.id.textWarn);
        this.textMoney = root.findViewById(R.id.textMoney);
        this.buttonCancel = root.findViewById(R.id.buttonCancel);
        this.resultLayout = root.findViewById(R.id.resultLayout);
        this.resultImage = root.findViewById(R.id.resultImage);
        this.resultText = root.findViewById(R.id.resultText);
        this.actionView = root.findViewById(R.id.actionView);
        this.buttonDone = root.findViewById(R.id.buttonDone);
    }

    @Override
    public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating without a parent ignores the layout_ attributes on the root element, because there
     * is no parent to build layout params for.
     */
    public static MainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent supplies layout params during inflation, while attaching is left to the code below,
     * so that the binding gets the layout's own root rather than the parent back.
     */
    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.main, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        // The cast requires the root element of main.xml to be a CoordinatorLayout; any other root
        // fails with ClassCastException.
        return new MainBinding((androidx.coordinatorlayout.widget.CoordinatorLayout) root);
    }
}
