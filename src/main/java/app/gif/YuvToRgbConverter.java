/*
 * Converts one raw YUV frame into an RGBA Bitmap with the RenderScript YUV-to-RGB intrinsic. The
 * constructor creates the RenderScript context and the intrinsic, and convert builds the input and
 * output allocations on its first call and reuses them afterwards. Each later call therefore has
 * to pass the same byte length, width and height as the first one. Every call copies the bytes in,
 * runs the intrinsic over the output allocation and returns a new Bitmap.
 */
package app.gif;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicYuvToRGB;
import android.renderscript.Type;

public class YuvToRgbConverter {
    public Allocation inputAllocation;
    public Type.Builder inputBuilder;
    public Allocation outputAllocation;
    public Type.Builder outputBuilder;
    public RenderScript renderScript;
    public ScriptIntrinsicYuvToRGB yuvScript;

    public YuvToRgbConverter(Context context) {
        this.renderScript = RenderScript.create(context);
        // The U8_4 element makes the intrinsic write four bytes per pixel, which matches the RGBA
        // output allocation built in convert.
        this.yuvScript = ScriptIntrinsicYuvToRGB.create(this.renderScript, Element.U8_4(this.renderScript));
    }

    public Bitmap convert(byte[] imageBytes, int width, int height) {
        // Allocations are created once, sized from the first frame
        if (this.inputBuilder == null) {
            Type.Builder inputTypeBuilder = new Type.Builder(this.renderScript, Element.U8(this.renderScript));
            this.inputBuilder = inputTypeBuilder;
            // The input is one-dimensional, sized in bytes rather than pixels, so the intrinsic
            // reads the whole frame from a single flat buffer.
            inputTypeBuilder.setX(imageBytes.length);
            this.inputAllocation = Allocation.createTyped(this.renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            Type.Builder outputTypeBuilder = new Type.Builder(this.renderScript, Element.RGBA_8888(this.renderScript));
            this.outputBuilder = outputTypeBuilder;
            outputTypeBuilder.setX(width).setY(height);
            this.outputAllocation = Allocation.createTyped(this.renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
        }
        this.inputAllocation.copyFrom(imageBytes);
        this.yuvScript.setInput(this.inputAllocation);
        this.yuvScript.forEach(this.outputAllocation);
        // A fresh bitmap is made on each call, so a returned frame is not overwritten by the next
        // conversion.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        this.outputAllocation.copyTo(bitmap);
        return bitmap;
    }
}
