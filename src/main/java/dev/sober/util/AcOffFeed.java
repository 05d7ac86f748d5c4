package dev.sober.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Pulls a JSON Goliath alert feed and keeps an in-memory snapshot of the spots
 * it lists.
 *
 * <p>The feed is a single JSON document of {@code {updatedAt, alerts:[...]}}.
 * Each alert carries a {@code region}, plain-text {@code coords}, an optional
 * {@code position: {x,y,z}}, and the Goliath tiers {@code goliath},
 * {@code newGoliath} and {@code oldGoliath}.
 *
 * <p>Polling is rate-limited to once per configured interval and runs
 * asynchronously with a connect/request timeout. Results are handed to the
 * owner via a callback; readers can also use {@link #snapshot()}.
 */
public final class AcOffFeed {

    /** One alert spot as listed by the feed. {@code test} marks a non-live entry. */
    public record Spot(boolean test, int goliath, int oldGoliath, String region,
                       String coords, double x, double y, double z) {

        /** Key for de-duplication: region, coords, tier and test flag. */
        public String key() {
            // The key includes the tier, so a spot that comes back with a new tier counts as a new
            // entry. Test and live copies of a spot also stay apart.
            return region + "|" + coords + "|" + goliath + "|" + test;
        }
    }

    /** Latest snapshot, immutable. {@code null} error means the last fetch succeeded. */
    public record Snapshot(String updatedAt, List<Spot> spots, String error, long fetchedAt) {

        public static final Snapshot EMPTY = new Snapshot("", List.of(), null, 0L);

        /**
         * Only EMPTY has fetchedAt 0, since every fetch attempt stamps the current time. A failed
         * fetch therefore still counts as loaded.
         */
        public boolean loaded() { return fetchedAt != 0L; }
    }

    /**
     * One client serves all instances. Its 8 second connect timeout matches the 8 second request
     * timeout set in poll.
     */
    private static final HttpClient HTTP = HttpClient.newBuilder()
        .connectTimeout(Duration.ofSeconds(8))
        .build();

    private volatile Snapshot snapshot = Snapshot.EMPTY;
    private volatile boolean polling;
    /**
     * Written only by poll and reset. The async completion handler never touches it.
     */
    private long lastPoll;

    public Snapshot snapshot() {
        return snapshot;
    }

    /** Clears the snapshot and the rate-limit timer. */
    public void reset() {
        snapshot = Snapshot.EMPTY;
        lastPoll = 0L;
    }

    /**
     * Triggers a background fetch if the rate-limit window has elapsed and no fetch is
     * already in flight. {@code onResult} receives the new snapshot once per attempt,
     * on success or failure; for asynchronous fetches it runs on the HTTP client's thread.
     */
    public void poll(String url, int intervalSeconds, Consumer<Snapshot> onResult) {
        long now = System.currentTimeMillis();
        // The interval becomes a long before the multiply, so large values cannot overflow int.
        // Example: 30 seconds gives a 30000 ms window.
        if (polling || now - lastPoll < intervalSeconds * 1000L) return;
        // Stamped before the URL is checked, so a bad URL also waits out the interval instead of
        // failing on every call.
        lastPoll = now;

        HttpRequest request;
        try {
            request = HttpRequest.newBuilder(URI.create(url.trim()))
                .timeout(Duration.ofSeconds(8))
                .header("User-Agent", "SoberClient")
                .GET()
                .build();
        } catch (IllegalArgumentException e) {
            // This return comes before polling is set, so a rejected URL never leaves the flag
            // raised.
            finish(failed("Invalid feed URL", now), onResult);
            return;
        }

        polling = true;
        HTTP.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
            Snapshot next;
            if (error != null) {
                next = failed("Feed not reachable", now);
            } else if (response.statusCode() != 200) {
                next = failed("Feed answered " + response.statusCode(), now);
            } else {
                try {
                    next = parse(response.body(), now);
                } catch (RuntimeException e) {
                    next = failed("Feed sent unreadable data", now);
                }
            }
            // Cleared before the callback, so an exception thrown by onResult cannot leave polling
            // stuck true.
            polling = false;
            finish(next, onResult);
        });
    }

    private void finish(Snapshot next, Consumer<Snapshot> onResult) {
        snapshot = next;
        onResult.accept(next);
    }

    /** Keeps the previous spots on failure so the last good data is retained. */
    private Snapshot failed(String error, long now) {
        // Read once, so updatedAt and spots come from the same snapshot.
        Snapshot last = snapshot;
        return new Snapshot(last.updatedAt(), last.spots(), error, now);
    }

    // --- Parsing --------------------------------------------------------------

    static Snapshot parse(String body, long now) {
        // Malformed JSON or a non-object root throws here. poll turns any such RuntimeException
        // into an error snapshot.
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        String updatedAt = root.has("updatedAt") ? root.get("updatedAt").getAsString() : "";

        List<Spot> spots = new ArrayList<>();
        if (root.has("alerts") && root.get("alerts").isJsonArray()) {
            for (JsonElement element : root.getAsJsonArray("alerts")) {
                if (!element.isJsonObject()) continue;
                JsonObject o = element.getAsJsonObject();

                boolean test = o.has("test") && o.get("test").getAsBoolean();
                int goliath = o.has("goliath") ? o.get("goliath").getAsInt() : -1;
                // The Spot's goliath field is filled from newGoliath. goliath is only its
                // fallback, and -1 when neither key is present.
                int newGoliath = o.has("newGoliath") ? o.get("newGoliath").getAsInt() : goliath;
                int oldGoliath = o.has("oldGoliath") ? o.get("oldGoliath").getAsInt() : goliath;
                String region = o.has("region") ? o.get("region").getAsString() : "Unknown";
                String coords = o.has("coords") ? o.get("coords").getAsString() : "";

                double x = 0, y = 0, z = 0;
                if (o.has("position") && o.get("position").isJsonObject()) {
                    JsonObject p = o.getAsJsonObject("position");
                    x = p.has("x") ? p.get("x").getAsDouble() : 0;
                    y = p.has("y") ? p.get("y").getAsDouble() : 0;
                    z = p.has("z") ? p.get("z").getAsDouble() : 0;
                } else {
                    // Fall back to the "x y z" coords string if position is absent.
                    String[] parts = coords.trim().split("\\s+");
                    // Example: coords "12 64 -30" gives x 12, y 64, z -30. Extra tokens are
                    // ignored, and fewer than three leave the position at 0.
                    if (parts.length >= 3) {
                        try {
                            x = Double.parseDouble(parts[0]);
                            y = Double.parseDouble(parts[1]);
                            z = Double.parseDouble(parts[2]);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }

                spots.add(new Spot(test, newGoliath, oldGoliath, region, coords, x, y, z));
            }
        }

        // Copied so that readers of the snapshot get an unmodifiable list.
        return new Snapshot(updatedAt, List.copyOf(spots), null, now);
    }
}
