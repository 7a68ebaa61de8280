// Stands in for the API server's GIF search (yiphy/v1/search, yiphy/v1/trending): a small catalogue
// of titled GIFs, searched by the words of the query, answered in the fields ResultsResponse and
// MediaAttachment read. Each GIF, preview and full size, is one plain colour, made here with
// javax.imageio's GIF writer.
package localapi;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

final class ApiGifs {

    static final String PREVIEW = "preview.gif";
    static final String ORIGINAL = "original.gif";
    private static final int WIDTH = 240;
    private static final int HEIGHT = 180;

    private static final class Gif {
        final String id;
        final String title;
        final int rgb;

        Gif(String id, String title, int rgb) {
            this.id = id;
            this.title = title;
            this.rgb = rgb;
        }
    }

    private static final Gif[] CATALOGUE = {
            new Gif("sleepy-cat", "Sleepy cat", 0xE67E22),
            new Gif("happy-dance", "Happy dance", 0xF1C40F),
            new Gif("thumbs-up", "Thumbs up", 0x27AE60),
            new Gif("rainy-day", "Rainy day", 0x2980B9),
            new Gif("party-time", "Party time", 0x8E44AD),
            new Gif("morning-coffee", "Good morning coffee", 0x795548),
            new Gif("dancing-cat", "Dancing cat", 0xE74C3C),
    };

    private ApiGifs() {
    }

    /** The catalogue's entries whose title has every word of the query; all of them for trending (null). */
    static JsonObject results(String query, String baseUrl) {
        JsonArray results = new JsonArray();
        for (Gif gif : CATALOGUE) {
            if (query == null || matches(gif.title, query)) {
                results.add(entry(gif, baseUrl));
            }
        }
        JsonObject json = new JsonObject();
        json.addProperty("count", results.size());
        json.add("results", results);
        return json;
    }

    /** The GIF file of an entry (PREVIEW or ORIGINAL), or null for none. */
    static byte[] file(String id, String name) {
        for (Gif gif : CATALOGUE) {
            if (gif.id.equals(id) && (name.equals(PREVIEW) || name.equals(ORIGINAL))) {
                return name.equals(PREVIEW) ? solid(gif.rgb, WIDTH / 2, HEIGHT / 2) : solid(gif.rgb, WIDTH, HEIGHT);
            }
        }
        return null;
    }

    private static boolean matches(String title, String query) {
        List<String> words = new ArrayList<>();
        for (String word : title.toLowerCase(Locale.ROOT).split("\\W+")) {
            words.add(word);
        }
        boolean any = false;
        for (String word : query.toLowerCase(Locale.ROOT).split("\\W+")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!words.contains(word)) {
                return false;
            }
            any = true;
        }
        return any;
    }

    private static JsonObject entry(Gif gif, String baseUrl) {
        String path = baseUrl + "/yiphy/v1/media/" + gif.id + "/";
        JsonObject json = new JsonObject();
        json.addProperty("id", gif.id);
        json.addProperty("preview", path + PREVIEW);
        json.addProperty("url", path + ORIGINAL);
        json.addProperty("width", WIDTH);
        json.addProperty("height", HEIGHT);
        json.addProperty("size", file(gif.id, ORIGINAL).length);
        return json;
    }

    private static byte[] solid(int rgb, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "gif", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
