/*
 * Persists the whole state as a single pretty-printed JSON file, state.json, in the folder passed
 * to the constructor. A load with no file yields a fresh default state, and a load that lacks
 * config, targets or stats fills them with defaults or empty maps. A save writes a sibling
 * temporary file first and then atomically moves it over the old file, so readers see either the
 * old content or the new content in full.
 */
package dev.drasarex.playclock.core.storage;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import dev.drasarex.playclock.core.config.PlayClockConfig;
import dev.drasarex.playclock.core.runtime.PlayClockState;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDate;
import java.util.Map;
import java.util.function.Function;

/**
 * Keeps the whole {@link PlayClockState} as one JSON file in the given folder. A missing file loads
 * as a fresh state; a save writes a temporary file and moves it into place.
 */
public final class JsonPlayClockStore implements PlayClockStore {
  private static final int SCHEMA_VERSION = 1;

  /**
   * Instants and dates are written as their ISO text via toString() and read back with parse();
   * nullSafe() lets JSON null stand for a null field.
   */
  private static final Gson GSON = new GsonBuilder()
      .registerTypeAdapter(Instant.class, isoText(Instant::parse).nullSafe())
      .registerTypeAdapter(LocalDate.class, isoText(LocalDate::parse).nullSafe())
      .setPrettyPrinting()
      .create();

  private final Path file;

  public JsonPlayClockStore(Path directory) {
    this.file = directory.resolve("state.json");
  }

  @Override
  public PlayClockState load() throws IOException {
    // The schema version is taken from this constant only for a brand-new state; a loaded file
    // keeps the version it was written with.
    if (!Files.exists(this.file)) {
      return new PlayClockState(SCHEMA_VERSION, PlayClockConfig.defaults(), Map.of(), Map.of());
    }
    PlayClockState state = GSON.fromJson(Files.readString(this.file), PlayClockState.class);
    // Fields missing from the JSON come back as null, and these are replaced here so that callers
    // can rely on a non-null config and non-null maps.
    return new PlayClockState(
        state.schemaVersion(),
        state.config() == null ? PlayClockConfig.defaults() : state.config(),
        state.targets() == null ? Map.of() : state.targets(),
        state.stats() == null ? Map.of() : state.stats());
  }

  @Override
  public void save(PlayClockState state) throws IOException {
    Files.createDirectories(this.file.getParent());
    // Produces state.json.tmp next to the real file, on the same file system, so that the move can
    // be atomic.
    Path temporary = this.file.resolveSibling(this.file.getFileName() + ".tmp");
    Files.writeString(temporary, GSON.toJson(state));
    // If the file system cannot move atomically, Files.move throws an IOException and the existing
    // state.json remains as it was.
    Files.move(temporary, this.file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
  }

  private static <T> TypeAdapter<T> isoText(Function<String, T> parse) {
    return new TypeAdapter<>() {
      @Override
      public void write(JsonWriter out, T value) throws IOException {
        out.value(value.toString());
      }

      @Override
      public T read(JsonReader in) throws IOException {
        return parse.apply(in.nextString());
      }
    };
  }
}
