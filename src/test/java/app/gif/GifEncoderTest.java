/*
 * Encodes three frames with GifEncoder the way GifConverter does, ends the stream by hand, then
 * decodes it with Java's ImageIO GIF reader to check the frame count, the sizes and every pixel.
 */
package app.gif;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.junit.Test;

public class GifEncoderTest {
    static final int W = 200, H = 150;
    static final int[] COLOURS = {0x000000, 0xffffff, 0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff};

    /** Frames of known colours, the second one noise that fills the LZW table, as GifConverter writes them. */
    @Test
    public void framesDecodeBackToTheirSizeCountAndColours() throws Exception {
        Random random = new Random(7);
        int[][] frames = new int[3][W * H];
        for (int i = 0; i < W * H; i++) {
            // Frame 0 is four quadrants: the column half picks index 0 or 1 and the row half adds
            // 0 or 2, so the bottom-right pixel (199, 149) takes index 3.
            frames[0][i] = COLOURS[(i % W < W / 2 ? 0 : 1) + (i / W < H / 2 ? 0 : 2)];
            frames[1][i] = COLOURS[random.nextInt(COLOURS.length)];
            // Frame 2 is four vertical bands of 50 columns using indices 4 to 7; for example,
            // column 120 gives 4 + 2 = 6.
            frames[2][i] = COLOURS[4 + (i % W) / 50];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder em = new GifEncoder();
        em.delay = 10;
        em.width = W;
        em.height = H;
        for (int f = 0; f < frames.length; f++) {
            em.pixels = new byte[W * H * 3];
            for (int i = 0; i < W * H; i++) {
                // Pixels go in as blue, green, red bytes, the low byte of the 0xRRGGBB value
                // first.
                em.pixels[i * 3] = (byte) frames[f][i];
                em.pixels[i * 3 + 1] = (byte) (frames[f][i] >> 8);
                em.pixels[i * 3 + 2] = (byte) (frames[f][i] >> 16);
            }
            em.quantize();
            // The first frame goes through start, and each later frame through the four block
            // writers in the order the GIF format lays them out.
            if (f == 0) {
                em.start(out);
            } else {
                em.writeGraphicControl();
                em.writeImageDescriptor();
                em.writeColorTable();
                em.encodePixels();
            }
        }
        // 0x3b is the GIF trailer byte that closes the stream.
        out.write(0x3b);

        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(out.toByteArray()));
        reader.setInput(in);
        assertEquals(frames.length, reader.getNumImages(true));
        for (int f = 0; f < frames.length; f++) {
            assertEquals(W, reader.getWidth(f));
            assertEquals(H, reader.getHeight(f));
            java.awt.image.BufferedImage image = reader.read(f);
            for (int i = 0; i < W * H; i++) {
                assertEquals("frame " + f + " pixel " + i, frames[f][i], nearest(image.getRGB(i % W, i / W)));
            }
        }
    }

    /** The colour of COLOURS nearest to rgb: the quantiser's palette need not hit them exactly. */
    static int nearest(int rgb) {
        // Sums the per-channel absolute differences and keeps the first colour with the smallest
        // sum; for example, 0xfe0101 lies 3 from 0xff0000.
        int best = 0, bestD = Integer.MAX_VALUE;
        for (int c : COLOURS) {
            int d = 0;
            for (int s = 0; s < 24; s += 8) d += Math.abs(((c >> s) & 0xff) - ((rgb >> s) & 0xff));
            if (d < bestD) { bestD = d; best = c; }
        }
        return best;
    }
}
