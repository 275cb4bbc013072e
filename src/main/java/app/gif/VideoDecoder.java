/*
 * Opens a media file with MediaExtractor and exposes what GifConverter needs to decode it: the
 * video track's format, index and duration, plus the context, handler and post the converter
 * reports through. feedInput moves one compressed sample from the extractor into a codec.
 * imageToBytes flattens a decoded YUV 4:2:0 Image into a single luma-then-chroma byte array for
 * conversion to RGB.
 */
package app.gif;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Handler;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import miku.twitter.tweet.twimate.ui.model.Post;

public class VideoDecoder {

    public Context context;
    public Handler handler;
    public Post post;

    public MediaFormat format = null;
    public MediaExtractor extractor;

    public int videoTrack;

    /**
     * Zero until a video track is found, and stays zero if opening the file throws.
     */
    public long durationMs = 0L;

    public VideoDecoder(Context context, String sourcePath, Handler handler, Post post) {
        this.context = context;
        this.handler = handler;
        this.post = post;
        try {
            extractor = new MediaExtractor();
            extractor.setDataSource(sourcePath);
            // Stops at the first track whose MIME type starts with video/; selecting it makes the
            // extractor return only that track's samples.
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    extractor.selectTrack(i);
                    videoTrack = i;
                    // 12345678 microseconds gives 12345 ms.
                    durationMs = (format.getLong(MediaFormat.KEY_DURATION)) / 1000;//USEC to MSEC
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 after queueing a sample, 0 when no input buffer frees up within 500 ms, and -1
     * when the extractor has no next sample and the read returned nothing.
     */
    public final int feedInput(MediaExtractor extractor, MediaCodec codec) {
        int inputIndex = codec.dequeueInputBuffer(500 * 1000);
        if (inputIndex >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(inputIndex);
            // Time and data are read before advance moves the extractor to the next sample; a
            // final sample with data is still queued even though advance returns false.
            long presentationTimeUs = extractor.getSampleTime();
            int sampleCount = extractor.readSampleData(buffer, 0);
            if (extractor.advance() || sampleCount > 0) {
                codec.queueInputBuffer(
                        /*  index */
                        inputIndex, 0, sampleCount, presentationTimeUs, 0);
                return 1;
            }
            return -1;
        }
        return 0;
    }

    /**
     * Copies a YUV 4:2:0 image into one byte array: the luma plane followed by the
     * interleaved chroma samples.
     */
    public final byte[] imageToBytes(Image image) {
        byte[] rowData;
        byte[] bytes;
        int maxPixels, width, height, rowStride;
        int channelOffset = 0;
        int outputStride = 1;
        int pixelStride;

        Rect imageCropRect = image.getCropRect();

        int imageFormat = image.getFormat();

        width = imageCropRect.width();
        height = imageCropRect.height();
        final Image.Plane[] imagePlanes = image.getPlanes();

        // For a 12-bit format such as YUV_420_888, a 4x2 crop has 8 pixels and a 12-byte result:
        // luma at 0 to 7, V at 8 and 10, U at 9 and 11, the NV21 order.
        maxPixels = width * height;

        // Bytes per pixel is an average for the whole image, because chroma channels can
        // be subsampled and pack pixels differently than luma.
        bytes = new byte[ImageFormat.getBitsPerPixel(imageFormat) * maxPixels / 8];
        // Scratch row for the strided copy, sized to a luma row.
        rowData = new byte[imagePlanes[0].getRowStride()];

        for (int planeIndex = 0; planeIndex < imagePlanes.length; planeIndex++) {
            if (planeIndex == 0) {  // Luma
                channelOffset = 0;
                outputStride = 1;
            } else if (planeIndex == 1) {  // U/Cb (Note that U and V are swapped here!)
                channelOffset = maxPixels + 1;
                outputStride = 2;
            } else if (planeIndex == 2) {  // V/Cr
                channelOffset = maxPixels;
                outputStride = 2;
            }
            ByteBuffer plane = imagePlanes[planeIndex].getBuffer();
            rowStride = imagePlanes[planeIndex].getRowStride();
            pixelStride = imagePlanes[planeIndex].getPixelStride();
            // For multi-planar yuv images, assuming yuv420 with 2x2 chroma alignment.
            int planeCropX;
            int planeCropY;
            if (planeIndex == 0) {
                planeCropX = imageCropRect.left;
                planeCropY = imageCropRect.top;
            } else {
                // Chroma planes are half size in both directions, so the crop origin is halved
                // too.
                planeCropX = imageCropRect.left >> 1;
                planeCropY = imageCropRect.top >> 1;
            }
            int planeWidth;
            int planeHeight;
            // Extract the size from the Planes
            if (planeIndex == 0) {
                planeWidth = width;
                planeHeight = height;
            } else {
                planeWidth = width >> 1;
                planeHeight = height >> 1;
            }
            // Calculate the position to read from
            int rowStart = planeCropY * rowStride;
            // Byte offset of the crop's top-left sample within the plane.
            int colStart = planeCropX * pixelStride;

            // Skip whole rows above the crop region
            ((Buffer) plane).position(rowStart + colStart);

            for (int row = 0; row < planeHeight; row++) {
                int length, rowLength;
                // Only a tightly packed plane written to consecutive output bytes can be copied a
                // whole row at a time.
                if (pixelStride == 1 && outputStride == 1) {
                    // Copy whole row at once
                    plane.get(bytes, channelOffset, planeWidth);
                    channelOffset += planeWidth;
                    length = planeWidth;
                } else {
                    // Copy pixels one by one
                    rowLength = (planeWidth - 1) * pixelStride + 1;
                    plane.get(rowData, 0, rowLength);
                    for (int col = 0; col < planeWidth; col++) {
                        bytes[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                    length = rowLength;
                }
                // Skip padding at the end of a row
                if (row < planeHeight - 1) {
                    ((Buffer) plane).position(plane.position() + rowStride - length);
                }
            }
        }
        return bytes;
    }
}
