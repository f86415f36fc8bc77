package androidx.datastore.core;

import de.pellatec.truth.DeApiClient;
import de.pellatec.truth.EmptyState;
import de.pellatec.truth.LocationState;
import de.pellatec.truth.MessageState;
import de.pellatec.truth.SignedPayloadDecoder;
import de.pellatec.truth.SignedRequest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.functions.Function1;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Not DataStore: GeoTruth's handler of a DE API answer, kept under the name DeApiClient uses. The
 * answer must be signed for its request (SignedPayloadDecoder, which throws otherwise); its text is
 * given as a MessageState, or EmptyState when it has none.
 */
public final class f0 implements Function1<Response, LocationState> {
    public final SignedRequest a;
    public final DeApiClient b;

    public f0(SignedRequest request, DeApiClient client) {
        a = request;
        b = client;
    }

    @Override
    public LocationState invoke(Response response) {
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name.toLowerCase(Locale.ROOT), response.header(name));
        }
        ResponseBody body = response.body();
        String text;
        try {
            text = body == null ? null : body.string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        Object payload = new SignedPayloadDecoder(headers, System.currentTimeMillis(), text, a).invoke();
        return payload == null ? new EmptyState() : new MessageState((String) payload);
    }
}
