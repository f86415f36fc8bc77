package de.garrotec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Not the SDK: the app's QR code helper (ActivitySplash's device-id code).
 */
public final class b0 {
    public static BitMatrix j(int width, int height, String text) throws WriterException {
        return new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height);
    }
}
