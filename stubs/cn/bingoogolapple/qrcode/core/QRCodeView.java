// Stand-in for BGA QRCode (cn.bingoogolapple.qrcode.core.QRCodeView), which is not served and needs a
// camera: a plain view that takes the scanner calls and holds the Delegate. There is no camera here, so no
// result comes from it; a scan result reaches the Delegate only from whoever calls it.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public abstract class QRCodeView extends RelativeLayout {
    protected Delegate mDelegate;

    public QRCodeView(Context context) {
        super(context);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.mDelegate = delegate;
    }

    /** No camera here: nothing to open. */
    public void startCamera() {
    }

    /** No camera here: nothing to spot. */
    public void startSpotAndShowRect() {
    }

    public void stopCamera() {
    }

    public void onDestroy() {
        mDelegate = null;
    }

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }
}
