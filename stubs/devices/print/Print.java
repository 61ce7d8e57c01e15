// Stand-in for the USB receipt printer's SDK ("POS80" printer, class print.Print), which no registry serves.
// A device: only the members the app calls. Once a port is open it writes what it prints to the log (tag "Print").
package print;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.util.Log;

public class Print {
    private static final String TAG = "Print";
    private static UsbDevice port;

    /** Opens the printer on the given USB device; 0 when opened, -1 without a device. */
    public static int PortOpen(Context context, UsbDevice device) {
        if (context == null || device == null) return -1;
        port = device;
        Log.i(TAG, "port opened: " + device.getDeviceName());
        return 0;
    }

    public static void PortClose() {
        port = null;
    }

    public static boolean IsOpened() {
        return port != null;
    }

    public static void PrintText(String text, int align, int font, int size) {
        out(text);
    }

    public static void PrintAndFeed(int lines) {
        out("\n".repeat(lines));
    }

    public static void CutPaper(int mode, int feed) {
        out("[cut]\n");
    }

    public static void PrintBitmap(Bitmap bitmap, int align, int size) {
        out("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n");
    }

    private static void out(String s) {
        if (port == null) Log.w(TAG, "port not open, not printed: " + s);
        else Log.i(TAG, s);
    }
}
