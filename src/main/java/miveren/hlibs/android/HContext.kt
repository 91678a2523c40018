/*
 * Gathers static Android helpers in a companion object so they can be called without an instance:
 * a non-null drawable lookup, a set of content URI strings for key sharing, action names and a
 * broadcast for a push-state exchange, a token read through a content provider, and
 * version-checked receiver registration and service starts. Each helper branches on
 * Build.VERSION.SDK_INT where the platform API changed. It uses the newer call on newer releases
 * and the plain call otherwise. The only state held between calls is the mutable set of sharing
 * keys.
 */
package miveren.hlibs.android

import android.app.Notification
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ServiceInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

import app.pos.main.AndroidCompat

import androidx.core.content.ContextCompat

class HContext {

    companion object {

        @JvmStatic
        fun DrawableCompat(context: Context, resId: Int): Drawable {
            // The !! turns a null result from ContextCompat into a NullPointerException here, so
            // callers never receive null.
            return ContextCompat.getDrawable(context, resId)!!
        }

        private val supportedSharingKeys =
            mutableSetOf(
                "content://zalroria.hnote.localkeysharing",
                "content://zalroria.tasker.localkeysharing",
                "content://com.zalroria.todos.localkeysharing",
                "content://zalroria.memberships.localkeysharing"
            )

        // Removes the caller's own key from the shared set and returns that set.
        fun getSharingKey(currentContent: String): Set<String> {
            val result = supportedSharingKeys
            result.remove(currentContent)
            return result
        }

        const val ACTION_CLOUD_PAYLOAD = "push-new-payload-data"

        /**
         * sendUpdatePushState sends this action; the CHANGE action below is not used in this file.
         */
        const val ACTION_TV_PUSH_SERVICE_GET_STATE = "zalroria-push-status-get-state"
        const val ACTION_TV_PUSH_SERVICE_CHANGE = "zalroria-push-status-change"

        fun getTVPushToken(context: Context): String {
            try {
                // The token is the type string the provider reports for this URI; a null answer
                // becomes an empty string.
                return context.contentResolver.getType(Uri.parse("content://com.zalroria.tv_push?token"))
                    ?: ""
            } catch (e: Exception) {
                return ""
            }
        }

        fun registerGlobalBroadcast(
            context: Context,
            broadcastReceiver: BroadcastReceiver,
            intent: IntentFilter
        ) {
            // From API 26 registration goes through AndroidCompat.registerReceiverCompat; older
            // releases register directly on the context.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                AndroidCompat.registerReceiverCompat(context, broadcastReceiver, intent)
            } else {
                context.registerReceiver(broadcastReceiver, intent)
            }
        }

        fun sendUpdatePushState(context: Context) {
            val intent = Intent(ACTION_TV_PUSH_SERVICE_GET_STATE)
            // The explicit package limits delivery to that one app, and
            // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach it even while it is in the
            // stopped state.
            intent.setPackage("com.zalroria.tv_push")
            intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            context.sendBroadcast(intent)
        }

        @JvmStatic
        fun startBackgroudService(context: Context, intent: Intent?) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Only the API 26+ path catches exceptions, printing them and dropping the start;
                // the pre-26 startService call below lets them propagate to the caller.
                try {
                    AndroidCompat.startForegroundServiceCompat(context, intent)
                } catch (e: Exception ){
                    e.printStackTrace()
                }
            } else {
                context.startService(intent)
            }
        }

        fun startForeground(
            service: Service,
            id: Int,
            notification: Notification,
            integer: Int? = null
        ) {
            // From API 29 the three-argument form is used, with the type defaulting to
            // FOREGROUND_SERVICE_TYPE_SPECIAL_USE when integer is null; earlier releases ignore
            // integer.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                service.startForeground(
                    id,
                    notification,
                    integer ?: ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
                )
            } else {
                service.startForeground(id, notification)
            }
        }

    }
}
