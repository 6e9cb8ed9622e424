/*
 * Turns text into a QR code Bitmap with ZXing. The text is encoded into a BitMatrix of the
 * requested size, and each cell is copied into an ARGB_8888 pixel array as one of two colours.
 * createQrCode fixes UTF-8, error correction "H", margin "2" and black on white, then delegates to
 * createQrCodeWithOptions. The result is null for empty text, a non-positive size or an encoding
 * failure.
 */
package app.helper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtil {
    
    /**
     * create a qrcode
     *
     */
    @Nullable
    public static Bitmap createQrCode(final String code, final int width, final int height) {
        return createQrCodeWithOptions(code, width, height, "UTF-8",
                "H", "2", Color.BLACK, Color.WHITE);
    }
    
    /**
     * create a qrcode
     *
     * @param code           qrcode text
     * @param width          width
     * @param height         height
     * @param charset        encoding, skipped when empty
     * @param errorCorrectionLevel error correction level, skipped when empty
     * @param margin         margin, skipped when empty
     * @param colorBlack     code color
     * @param colorWhite     background color
     */
    @Nullable
    public static Bitmap createQrCodeWithOptions(final String code, final int width, final int height, @Nullable final String charset, @Nullable final String errorCorrectionLevel, @Nullable final String margin, @ColorInt final int colorBlack, @ColorInt final int colorWhite) {
        // A null or empty code gives null before any encoding is tried.
        if (TextUtils.isEmpty(code)) {
            return null;
        }
        
        // A bitmap needs a positive size.
        if (width <= 0 || height <= 0) {
            return null;
        }
        
        try {
            // Only non-empty options become hints, so a null or empty value leaves ZXing's default
            // for that hint.
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            
            //encoding
            if (!TextUtils.isEmpty(charset))
                hst.put(EncodeHintType.CHARACTER_SET, charset);
            
            //error correction level
            if (!TextUtils.isEmpty(errorCorrectionLevel))
                hst.put(EncodeHintType.ERROR_CORRECTION, errorCorrectionLevel);
            
            //margin
            if (!TextUtils.isEmpty(margin))
                hst.put(EncodeHintType.MARGIN, margin);
            
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(code, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major layout: cell (x, y) goes to index y*width + x. For example, width 200 with
            // x 5 and y 2 gives 405. The loops read only the first width by height cells of the
            // matrix.
            int[] pixels = new int[width * height];
            
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y))
                        pixels[y * width + x] = colorBlack;
                    else {
                        pixels[y * width + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            
            // The stride equals width, matching the row-major array, so row y starts at index
            // y*width.
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
