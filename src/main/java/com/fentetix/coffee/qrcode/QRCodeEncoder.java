/*
 * Builds QR content and images. wrapQRCodeJson produces the JSON text that QRCodeScanPresenter
 * expects back, and encodeBitmap renders any text with ZXing's QRCodeWriter into an ARGB_8888
 * bitmap of the given size.
 */
package com.fentetix.coffee.qrcode;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeEncoder {

    /**
     * 二维码内容: {"QRCode":code}, 即QRCodeBean的json
     */
    public static String wrapQRCodeJson(String code) {
        JsonObject json = new JsonObject();
        json.addProperty("QRCode", code);
        return json.toString();
    }

    public static Bitmap encodeBitmap(String content, int width, int height, int color, int backgroundColor) {
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // A margin of one module keeps a thin quiet zone inside the requested size.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            // A null bitmap is the only failure signal callers get.
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Fills in row-major order: pixel (x, y) goes to index y * width + x, dark modules
                // get color and light ones backgroundColor.
                pixels[y * width + x] = matrix.get(x, y) ? color : backgroundColor;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
