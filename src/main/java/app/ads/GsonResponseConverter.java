package app.ads;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import oblanex.sexy.bikini.photos.SettingsPage;

public final class GsonResponseConverter implements t1.q_2, Z1.p_2 {

  public final Object gson;
  public final Object adapter;

  public GsonResponseConverter(Gson gson, TypeAdapter adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object g(Object value) throws IOException {
    O1.K_2 response = (O1.K_2) value;
    Gson gson1 = (Gson) this.gson;
    // The reader is cached on the response and reused on later reads. The charset comes from the
    // content type, and UTF-8 is used when none is given or the name is not recognised.
    O1.J_2 buf = response.c;
    if (buf == null) {
      Y1.i_2 source = response.n();
      O1.u_2 mimeType = response.h();
      Charset charset;
      if (mimeType != null) {
        charset = StandardCharsets.UTF_8;
        try {
          String s = mimeType.c;
          if (s != null) {
            charset = Charset.forName(s);
          }
        } catch (IllegalArgumentException e) {
        }
      } else {
        charset = StandardCharsets.UTF_8;
      }

      buf = new O1.J_2(source, charset);
      response.c = buf;
    }

    JsonReader reader = gson1.newJsonReader(buf);

    Object returnValue;
    try {
      returnValue = ((TypeAdapter) this.adapter).read(reader);
      // Trailing content after the value fails the read. The response is closed whether the read
      // succeeds or fails.
      if (reader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
    } finally {
      response.close();
    }

    return returnValue;
  }

  /**
   * This form stores a SettingsPage and a TextView in the same fields, so g() must not be called
   * on an instance built this way.
   */
  public GsonResponseConverter(SettingsPage act, TextView view) {
    this.adapter = act;
    this.gson = view;
  }
}
