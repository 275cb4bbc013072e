/*
 * Converts a span of a decoded video into an animated GIF on its own thread. run seeks the
 * VideoDecoder's extractor to startMs and configures a MediaCodec from the decoder's track format.
 * It then loops: feedInput pushes compressed samples, and decoded frames inside the span are
 * thinned to the sample rate, turned from YUV into a Bitmap, scaled and handed to GifEncoder,
 * whose first frame writes the file header. Progress and outcome go to the decoder's handler as
 * message codes (777 at start, 666 with a percentage in arg1, 555 on failures, 999 at the end)
 * alongside analytics events.
 */
package app.gif;

import android.graphics.Bitmap;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Message;

import app.analytics.Analytics;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class GifConverter extends Thread {

    public final VideoDecoder source;

    public final long endMs;
    public final long startMs;

    public final int sampleFps;
    public final int gifFps;

    /**
     * Output frame size in pixels; when either is -1, frames are scaled to a quarter of the source
     * width and height instead.
     */
    public final int outWidth;
    public final int outHeight;
    public final String outputPath;

    /**
     * Note the argument order: the end time comes before the start time, both in milliseconds.
     */
    public GifConverter(VideoDecoder source, long endTime, long startTime, int sampleFps, int gifFps,
                        int outWidth, int outHeight, String outputPath) {
        this.source = source;
        this.endMs = endTime;
        this.startMs = startTime;
        this.sampleFps = sampleFps;
        this.gifFps = gifFps;
        this.outWidth = outWidth;
        this.outHeight = outHeight;
        this.outputPath = outputPath;
    }

    @Override
    public void run() {
        super.run();
        source.handler.sendEmptyMessage(777);
        // Frames are rendered only for presentation times from startMs up to stopMs, the smaller of
        // endMs and the clip duration.
        long stopMs = (source.durationMs < endMs) ? source.durationMs : endMs;
        //Seek
        source.extractor.seekTo(startMs * 1000, source.videoTrack);
        // Created for each run; its renderScript is destroyed after the loop ends.
        YuvToRgbConverter converter = new YuvToRgbConverter(source.context);
        String mime = (source.format != null) ? source.format.getString(MediaFormat.KEY_MIME) : "";
        MediaCodec codec = null;
        try {
            codec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            e.printStackTrace();
        }
        int widthSource = 0;
        int heightSource = 0;

        try {
            // Requests flexible YUV 4:2:0 output so codec.getOutputImage can return planar images
            // that imageToBytes flattens; the width and height read here are the size given to the
            // YUV converter.
            source.format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            widthSource = source.format.getInteger(MediaFormat.KEY_WIDTH);
            heightSource = source.format.getInteger(MediaFormat.KEY_HEIGHT);
            codec.configure(source.format, null, null, 0);
            codec.start();
        } catch (Exception e) {
            Analytics.getInstance().logEventWithParam("convert_gif_result", "key", ("convert_" + source.post.getTitle()));
            source.handler.sendEmptyMessage(555);
            // Interrupting this thread makes the loop condition false, so a failed setup goes
            // straight to the cleanup steps.
            interrupt();
        }

        MediaCodec.BufferInfo outputInfo = new MediaCodec.BufferInfo();
        GifEncoder em = null;
        boolean inputEOSReached = false;
        int bgProgress = 0;

        // Sampling defaults to 15 frames per second when sampleFps is zero or negative, and the
        // GIF playback rate falls back to the sampling rate.
        int sFps = (sampleFps <= 0) ? 15 : sampleFps;//default value 15
        int gFps = (gifFps <= 0) ? sFps : gifFps;//custom value
        // Integer division: 15 fps gives a 66 ms interval, so slightly more than 15 frames per
        // second of video are kept.
        long frameIntervalMs = 1000 / sFps;
        long nextFrameMs = startMs;

        Analytics.getInstance().logEvent("convert_gif_start", null);
        while (!Thread.currentThread().isInterrupted()) {
            //send input stream data into the MediaCodec
            int status = 0;

            try {
                status = source.feedInput(source.extractor, codec);
            } catch (Exception e) {
                Analytics.getInstance().logEventWithParam("convert_gif_result", "key", ("convert_" + source.post.getTitle()));
                source.handler.sendEmptyMessage(555);
                break;
            }
            //when all input reached return values is -1
            if (status == -1) {
                // inputEOSReached turns true once any output buffer has been handled, so running
                // out of input after that ends the loop quietly, while running out before any
                // output counts as a failure.
                if (inputEOSReached) {
                    break;
                }
                source.handler.sendEmptyMessage(555);
                Analytics.getInstance().logEventWithParam("convert_gif_result", "key", ("convert_" + source.post.getTitle()));
                break;
            } else if (status != 1) {
                // A 0 from feedInput means no input buffer was free within its timeout; the loop
                // retries input without polling output.
                continue;
            }
            int outputIndex = 0;
            try {
                // Waits up to 500 ms; any negative index, whether a timeout or a format or buffer
                // change notice, sends the loop back to feed more input.
                outputIndex = codec.dequeueOutputBuffer(outputInfo, 500 * 1000);
                if (outputIndex < 0) continue;

                // Microseconds to milliseconds, matching startMs, stopMs and nextFrameMs.
                long presentationTime = outputInfo.presentationTimeUs / 1000;
                // nextFrameMs advances by frameIntervalMs after each rendered frame. Frames arriving before
                // the next slot are decoded but skipped, which thins the output to sFps.
                boolean shouldRender = (presentationTime >= this.startMs && presentationTime <= stopMs && presentationTime >= nextFrameMs);
                if (shouldRender) {
                    Image image = codec.getOutputImage(outputIndex);
                    // A frame that can't be read fails the conversion, so the video is kept.
                    if (image == null) {
                        source.handler.sendEmptyMessage(555);
                        break;
                    }
                    byte[] bytes = source.imageToBytes(image);
                    // When outWidth or outHeight is -1, a 1280x720 source is encoded at 320x180.
                    Bitmap bitmap = converter.convert(bytes, widthSource, heightSource);

                    //Extract output bitmap
                    Bitmap frame = (outWidth == -1 || outHeight == -1) ? Bitmap.createScaledBitmap(bitmap, widthSource / 4, heightSource / 4, true) :
                            Bitmap.createScaledBitmap(bitmap, outWidth, outHeight, true);

                    // The first rendered frame sets up the encoder: its size becomes the GIF's
                    // size for every later frame, and start writes the header, palette and this
                    // first frame at once, so quantize has to run before it.
                    if (em == null) {
                        em = new GifEncoder();
                        // GIF delays are in hundredths of a second: 15 fps gives round(6.67) = 7,
                        // about 14.3 frames per second on playback.
                        if ((float) gFps != 0F)
                            em.delay = Math.round(100f / (float) gFps);

                        em.width = frame.getWidth();
                        em.height = frame.getHeight();
                        em.setImage(frame);
                        em.quantize();
                        try {
                            em.out = new BufferedOutputStream(new FileOutputStream(outputPath));
                            em.start(em.out);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            source.handler.sendEmptyMessage(555);
                            break;
                        }
                    } else {
                        // Each later frame gets its own palette: the graphic control block carries
                        // the delay, then the descriptor, local colour table and LZW pixel data
                        // follow in GIF order.
                        try {
                            em.setImage(frame);
                            em.quantize();
                            em.writeGraphicControl();
                            em.writeImageDescriptor();
                            em.writeColorTable();
                            em.encodePixels();
                        } catch (IOException e) {
                            source.handler.sendEmptyMessage(555);
                            break;
                        }
                    }
                    // For example, startMs 1000, stopMs 5000 and nextFrameMs 3000 give 50.
                    int progress = (int) (((nextFrameMs - this.startMs) * 100L) / (stopMs - this.startMs));
                    // Advancing only after a rendered frame measures the next slot from the
                    // planned time, not from the actual frame time.
                    nextFrameMs += frameIntervalMs;
                    Message m = source.handler.obtainMessage();
                    m.what = 666;
                    // The reported value climbs by 2 per rendered frame and only while it trails
                    // the computed percentage, so the handler sees steps of 2.
                    if ((bgProgress <= 100) && (bgProgress < progress)) {
                        bgProgress += 2;
                        m.arg1 = bgProgress;
                        source.handler.sendMessage(m);
                    }
                }
                // Every dequeued buffer is released, whether rendered or skipped, so the codec can
                // reuse it.
                codec.releaseOutputBuffer(outputIndex, true);
                //check end of clip time
                if (presentationTime >= stopMs) {
                    break;
                }
                inputEOSReached = true;
            } catch (Exception e) {
                source.handler.sendEmptyMessage(555);
                Analytics.getInstance().logEventWithParam("convert_gif_result", "key", ("convert_" + source.post.getTitle()));
                break;
            }
        }

        // Runs on every way out of the loop: 0x3b is the GIF trailer that closes the stream, and
        // the large arrays are dropped so they can be collected.
        if (em != null && em.out != null) {
            try {
                em.out.write(0x3b);
                em.out.flush();
                em.out.close();
                em.out = null;
                em.pixels = null;
                em.indexedPixels = null;
                em.colorTable = null;
            } catch (IOException e) {
                source.handler.sendEmptyMessage(555);
            }
        }
        try {
            codec.stop();
            codec.release();
        } catch (Exception e) {
            source.handler.sendEmptyMessage(555);
            Analytics.getInstance().logEventWithParam("convert_gif_result", "key", ("convert_" + source.post.getTitle()));
        }
        converter.renderScript.destroy();
        // Sent after cleanup on every path out of the loop, including after a 555.
        source.handler.sendEmptyMessage(999);
        Analytics.getInstance().logEventWithParam("convert_gif_result", "key", "convert_gif_ok");
    }
}
