/*
 * Builds a short text label for a USB device as vendorId/productId, and adds -productName from API
 * 21, where UsbDevice provides getProductName.
 */
package miveren.hlibs.compat;

import android.hardware.usb.UsbDevice;
import android.os.Build;

public final class USBCompat {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public final String getProductInfo(UsbDevice device) {
            // Example: vendor 1234, product 5678 named X gives 1234/5678-X; a null name prints as
            // null.
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? device.getVendorId() + "/" + device.getProductId() + "-" + device.getProductName() : device.getVendorId() + "/" + device.getProductId();
        }

        private Companion() {
        }
    }
}
