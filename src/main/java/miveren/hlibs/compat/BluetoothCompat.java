/*
 * Writes a byte array to a GATT characteristic on any API level and returns an int result for both
 * code paths.
 */
package miveren.hlibs.compat;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;


public final class BluetoothCompat {
    public static final Companion Companion = new Companion();

    public static final class Companion {

        /**
         * The permission lint check is suppressed, so the caller must hold the Bluetooth
         * permission the platform asks for.
         */
        @SuppressLint("MissingPermission")
        public final int writeCharacteristic(byte[] data, BluetoothGattCharacteristic bgattc, BluetoothGatt bgat) {
            int result;


            // From API 33 the write goes through the three-argument writeCharacteristic. Older levels use the deprecated two-step
            // path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The write type is read from the characteristic itself and passed along with the
                // data.
                result = bgat.writeCharacteristic(bgattc, data, bgattc.getWriteType());
            } else {
                // Legacy method
                bgattc.setValue(data);
                // The boolean becomes 1 for an accepted write and 0 otherwise, so this branch also
                // yields an int.
                result = bgat.writeCharacteristic(bgattc) ? 1 : 0;
            }
            return result;
        }

        private Companion() {
        }
    }

    public BluetoothCompat() {
    }
}
