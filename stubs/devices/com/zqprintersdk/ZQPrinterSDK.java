// Stand-in for the network receipt printer's SDK (com.zqprintersdk.ZQPrinterSDK), which no registry serves.
// A device: only the members the app calls. It connects to "host:port" over TCP and sends the text it is given
// (UTF-8, as given); return codes follow the SDK's PrinterConst.ErrorCode: 0 success, -1 port error.
package com.zqprintersdk;

import android.content.Context;
import android.graphics.Bitmap;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

public class ZQPrinterSDK {
    private static final int SUCCESS = 0, PORT_ERROR = -1;
    private Socket socket;

    /** "host:port" opens a TCP connection; any other port name (such as "USB0": no USB here) is a port error. */
    public int Prn_Connect(String port, Context context) {
        int colon = port.lastIndexOf(':');
        if (colon < 0) return PORT_ERROR;
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(port.substring(0, colon), Integer.parseInt(port.substring(colon + 1))), 5000);
            socket = s;
            return SUCCESS;
        } catch (IOException | IllegalArgumentException e) {
            return PORT_ERROR;
        }
    }

    public void Prn_Disconnect() {
        try {
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        socket = null;
    }

    public int Prn_PrintText(String text, int align, int font, int size) {
        return send(text);
    }

    public int Prn_PrintBitmap(Bitmap bitmap, int size) {
        return send("[bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]\n");
    }

    public int Prn_LineFeed(int lines) {
        return send("\n".repeat(lines));
    }

    public int Prn_CutPaper() {
        return send("[cut]\n");
    }

    private int send(String s) {
        if (socket == null) return PORT_ERROR;
        try {
            OutputStream out = socket.getOutputStream();
            out.write(s.getBytes(StandardCharsets.UTF_8));
            out.flush();
            return SUCCESS;
        } catch (IOException e) {
            return PORT_ERROR;
        }
    }
}
