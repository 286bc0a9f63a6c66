/*
 * Plays two unrelated roles depending on the constructor. Built from a Gson and a TypeAdapter, it
 * is a Retrofit converter that parses a response body into an object. Built from a SettingsPage
 * and a TextView, it is a switch listener that writes on or off into the TextView.
 */
package app.ads;

import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.rey.material.widget.Switch;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;
import retrofit2.Converter;

import oblanex.sexy.bikini.photos.SettingsPage;

public final class GsonResponseConverter implements Switch.OnCheckedChangeListener, Converter {

  /**
   * Holds the Gson in the converter form and the TextView in the listener form.
   */
  public final Object gson;
  public final Object adapter;

  public GsonResponseConverter(Gson gson, TypeAdapter adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object convert(Object value) throws IOException {
    ResponseBody response = (ResponseBody) value;
    Gson gson1 = (Gson) this.gson;
    Reader buf = response.charStream();

    JsonReader reader = gson1.newJsonReader(buf);

    Object returnValue;
    try {
      returnValue = ((TypeAdapter) this.adapter).read(reader);
      // Rejects content after the first JSON value, so a body such as {} {} fails instead of
      // having its tail silently dropped.
      if (reader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
    } finally {
      // Closing in finally releases the response body whether reading succeeds or throws.
      response.close();
    }

    return returnValue;
  }

  /**
   * This form stores a SettingsPage and a TextView in the same fields, so convert() must not be called
   * on an instance built this way.
   */
  public GsonResponseConverter(SettingsPage act, TextView view) {
    this.adapter = act;
    this.gson = view;
  }

  @Override
  public final void onCheckedChanged(Switch view, boolean checked) {
    ((TextView) this.gson).setText(checked ? "on" : "off");
  }
}
