/*
 * Tests Template.getTemplateInfo on one JSON config string. It covers reading text entries and
 * their fields, reading sticker entries only when has_img_sticker is true, keeping the parsed
 * object intact through Java serialization, and throwing JSONException when a text entry lacks
 * font_name.
 */
package com.nordetix.rcfont;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nordetix.rcfont.bean.Template;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.json.JSONException;
import org.junit.Test;

public class TemplateTest {
    /**
     * The single %s is filled with true or false for has_img_sticker. Everything else stays the
     * same in both cases, including one text entry and one sticker entry.
     */
    private static final String CONFIG = "{\"w\":170,\"h\":170,\"background\":\"bg.png\",\"is_local\":false,"
            + "\"has_img_sticker\":%s,\"text\":[{\"w\":120,\"h\":40,\"x_left\":85,\"y_top\":60,"
            + "\"font_name\":\"a.ttf\",\"text_color\":\"#FFFFFF\",\"content\":\"Happy!Day\",\"font_size\":30,"
            + "\"gravity\":17}],\"small_arrays\":[{\"small_w\":40,\"small_h\":40,\"x_left\":20,\"y_top\":20,"
            + "\"image_path\":\"s1.png\"}]}";

    @Test
    public void readsTextsAndStickersOnlyWhenFlagged() throws Exception {
        Template template = Template.getTemplateInfo(String.format(CONFIG, "true"));
        assertEquals("bg.png", template.getBackground());
        Template.TextBean text = template.getText().get(0);
        // The content is given as "Happy!Day" and comes back as "Happy\nDay", so the parser turns
        // '!' into a line break.
        assertEquals("Happy\nDay", text.getContent());
        assertEquals("a.ttf", text.getFontName());
        // The integer font_size 30 is read back as a floating value and compared with zero
        // tolerance.
        assertEquals(30.0, text.getFontSize(), 0);
        assertEquals(17, text.getGravity());
        assertEquals("s1.png", template.getSmallArrays().get(0).getImage_path());

        // With the flag false, the small_arrays entry present in the JSON is ignored, and
        // getSmallArrays returns an empty list rather than null.
        assertTrue(Template.getTemplateInfo(String.format(CONFIG, "false")).getSmallArrays().isEmpty());

        // The write fails unless Template and the objects it holds are serializable. The reads
        // below then show that the nested text and sticker lists survive the round trip.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(template);
        }
        Template copy = (Template) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("Happy\nDay", copy.getText().get(0).getContent());
        assertEquals("s1.png", copy.getSmallArrays().get(0).getImage_path());
    }

    @Test
    public void missingKeyThrows() {
        try {
            // Removing the font_name key together with its comma keeps the JSON well formed, so
            // the exception can only come from the missing key.
            Template.getTemplateInfo(String.format(CONFIG, "true").replace("\"font_name\":\"a.ttf\",", ""));
            fail("a text without font_name must not parse");
        } catch (JSONException expected) {
        }
    }
}
