package n;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

/**
 * Supplies the request body.
 */
public abstract class a0 {
    /** Returns the Content-Type header for this body. */
    public abstract MediaType contentType();

    /**
     * Returns the number of bytes that will be written to {@code sink} in a call to {@link #writeTo},
     * or -1 if that count is unknown.
     */
    public long contentLength() throws IOException {
        // -1 means the length is unknown. Bodies with a known size override this.
        return -1;
    }

    /** Writes the content of this request to {@code sink}. */
    public abstract void writeTo(BufferedSink sink) throws IOException;

    /**
     * Returns a new request body that transmits {@code content}. If {@code mediaType} is non-null
     * and lacks a charset, this will use UTF-8.
     */
    public static a0 create(MediaType mediaType, String content) {
        Charset charset = Util.UTF_8;
        // A null mediaType still encodes as UTF-8 but sends no type. A type without a charset gets
        // "; charset=utf-8" appended, so the header names the encoding actually used.
        if (mediaType != null) {
            charset = mediaType.charset();
            if (charset == null) {
                charset = Util.UTF_8;
                mediaType = MediaType.parse(mediaType + "; charset=utf-8");
            }
        }
        byte[] bytes = content.getBytes(charset);
        return create(mediaType, bytes);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static a0 create(final MediaType contentType, final ByteString content) {
        return new a0() {
            @Override
            public MediaType contentType() {
                return contentType;
            }

            @Override
            public long contentLength() throws IOException {
                return content.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(content);
            }
        };
    }

    /** Returns a new request body that transmits {@code content}. */
    public static a0 create(MediaType contentType, byte[] content) {
        return create(contentType, content, 0, content.length);
    }

    /** Returns a new request body that transmits {@code content}. */
    public static a0 create(final MediaType mediaType, //
                                     final byte[] content, //
                                     final int offset, //
                                     final int byteCount) {
        if (content == null) throw new NullPointerException("content == null");

        // Out-of-range offset or byteCount fails here when the body is created, not later when it
        // is written.
        Util.checkOffsetAndCount(content.length, offset, byteCount);
        return new a0() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // This reports byteCount rather than content.length, so a slice describes itself.
                // Offset 10 and count 20 of a 100-byte array gives 20.
                return byteCount;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // The array is held by reference. Changes made to it before writing alter the
                // bytes sent.
                sink.write(content, offset, byteCount);
            }
        };
    }

    /** Returns a new request body that transmits the content of {@code file}. */
    public static a0 create(final MediaType mediaType, final File file) {
        if (file == null) throw new NullPointerException("content == null");

        return new a0() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // The length is read from disk on each call, so it can differ from what writeTo
                // sends if the file changes in between.
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // source starts as null so the finally block still runs cleanly if opening the
                // file throws. closeQuietly skips null.
                Source source = null;
                try {
                    // The file is reopened on every call, so the body can be written more than
                    // once.
                    source = Okio.source(file);
                    sink.writeAll(source);

                } finally {
                    Util.closeQuietly(source);
                }
            }
        };
    }

}
