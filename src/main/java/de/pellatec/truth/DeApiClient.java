package de.pellatec.truth;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * HTTP client that signs each request with a fresh AES key, sends that key encrypted with the
 * configured RSA public key, and returns a LocationState.
 */
public final class DeApiClient {
    public final com.google.android.gms.internal.consent_sdk.v config;
    public final kotlin.Lazy okHttpClient;

    /**
     * Starts from the SDK version header and adds the pairs in order; a pair with the same name
     * replaces the default.
     */
    public static Map buildHeaders(kotlin.Pair... pairs) {
        Map defaults = Collections.singletonMap("x-sdk-version", "2.1.1");
        if (defaults.isEmpty()) {
            Map copy;
            switch (pairs.length) {
                case 0:
                    return kotlin.collections.MapsKt.emptyMap();
                case 1:
                    kotlin.Pair pair = pairs[0];
                    copy = Collections.singletonMap(pair.getFirst(), pair.getSecond());
                    return copy;
                default:
                    LinkedHashMap map = new LinkedHashMap<>(kotlin.collections.MapsKt.mapCapacity(pairs.length));
                    kotlin.collections.MapsKt.putAll(map, pairs);
                    return map;
            }
        }
        LinkedHashMap map = new LinkedHashMap<>(defaults);
        kotlin.collections.MapsKt.putAll(map, pairs);
        return map;
    }

    /**
     * The client builder comes from ClientBuilderProvider, held in a Lazy and read through getValue on
     * every request.
     */
    public DeApiClient(com.google.android.gms.internal.consent_sdk.v config) {
        this.config = config;
        kotlinx.coroutines.sync.MutexKt.Mutex(false);
        ClientBuilderProvider builderProvider = new ClientBuilderProvider(this);
        this.okHttpClient = kotlin.LazyKt.lazy(builderProvider);
    }

    /**
     * Failures while sending or reading the response yield EmptyState; failures while building the
     * key, signature or URL propagate unchecked.
     */
    public final LocationState sendAuthorizedRequest(String method, String endpoint, String jsonPayload, Map additionalHeaders, org.slf4j.helpers.f onResponseRedirection, Map queryParams) {
        try {
            // The signed path always starts with a slash; the URL keeps the endpoint as given.
            String path = endpoint;
            // config.b is a Base64 X.509 RSA public key; flag 2 is Base64.NO_WRAP.
            byte[] keyBytes = Base64.decode(this.config.b, 2);
            // One timestamp feeds both the signature and the de-timestamp header, so the two
            // always agree.
            long l = System.currentTimeMillis();
            PublicKey keyObj = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            if (!kotlin.text.StringsKt.startsWith(endpoint, "/", false)) {
                path = "/".concat(endpoint);
            }
            SecureRandom rnd = new SecureRandom();
            KeyGenerator gen = KeyGenerator.getInstance("AES");
            // A new 256-bit key per request is the HMAC key and leaves the device only
            // RSA-encrypted.
            gen.init(256, rnd);
            SecretKey secretKey = gen.generateKey();
            byte[] aesKeyBytes = secretKey.getEncoded();
            Cipher rsaCipher = Cipher.getInstance("RSA/NONE/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            rsaCipher.init(1, keyObj);
            byte[] encryptedKey = rsaCipher.doFinal(aesKeyBytes);
            String keyBase64 = Base64.encodeToString(encryptedKey, 2);
            // Only POST bodies are hashed; a GET is signed without a body digest.
            byte[] postMd5 = null;
            if (method.equals("POST")) {
                byte[] payloadBytes = jsonPayload.getBytes(kotlin.text.Charsets.UTF_8);
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                postMd5 = md5.digest(payloadBytes);
            }
            // Signed bytes are MD5(body) followed by this text, e.g. a GET of "v1/x" at 1000 ms
            // signs "application/json1000/v1/x".
            byte[] dataBytes = ("application/json" + l + path).getBytes(kotlin.text.Charsets.UTF_8);
            if (postMd5 != null) {
                // copyOf keeps the digest and zero-pads to the combined length; arraycopy then
                // fills the tail.
                byte[] last = Arrays.copyOf(postMd5, postMd5.length + dataBytes.length);
                System.arraycopy(dataBytes, 0, last, postMd5.length, dataBytes.length);
                dataBytes = last;
            }
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            byte[] digest = mac.doFinal(dataBytes);
            String macBase64 = Base64.encodeToString(digest, 2);
            SignedRequest signedRequest = new SignedRequest(macBase64, secretKey, l, path, keyBase64);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("DEApiV1Auth");
            sb2.append(" ");
            sb2.append(keyBase64);
            sb2.append(":");
            sb2.append(macBase64);
            // Header value is "DEApiV1Auth <encrypted key>:<mac>", both Base64 without line
            // breaks.
            String authHeader = sb2.toString();
            kotlin.Pair p1 = new kotlin.Pair("de-authorization", authHeader);
            String tsStr = String.valueOf(l);
            kotlin.Pair p2 = new kotlin.Pair("de-timestamp", tsStr);
            Map authHeaders = kotlin.collections.MapsKt.mapOf(p1, p2);
            LinkedHashMap intermediate = new LinkedHashMap(additionalHeaders);
            // Auth headers go in last so they override same-named entries in additionalHeaders.
            intermediate.putAll(authHeaders);
            Request.Builder requestBuilder = new Request.Builder().addHeader("x-api-key", this.config.c);
            // The URL uses the endpoint as given; addPathSegments splits it on slashes and encodes
            // each segment.
            // config.a is the host, with its port where that is not 443.
            HttpUrl.Builder urlBuilder = HttpUrl.get("https://" + this.config.a).newBuilder().addPathSegments(endpoint);
            Set<Map.Entry<String, String>> queryEntries = queryParams.entrySet();
            Iterator queryIterator = queryEntries.iterator();
            while (queryIterator.hasNext()) {
                Object queryEntryRaw = queryIterator.next();
                Map.Entry queryEntry = (Map.Entry)queryEntryRaw;
                String queryKey = (String)queryEntry.getKey();
                String queryValue = (String)queryEntry.getValue();
                // HttpUrl encodes names and values; parameters follow the map's iteration order.
                urlBuilder.addQueryParameter(queryKey, queryValue);
            }
            HttpUrl builtUrl = urlBuilder.build();
            String url = builtUrl.toString();
            Request.Builder urlRequestBuilder = requestBuilder.url(url);
            if (method.equals("POST")) {
                MediaType mediaType = MediaType.parse("application/json");
                RequestBody requestBody;
                try {
                    requestBody = RequestBody.create(jsonPayload, mediaType);
                } catch (Throwable e) {
                    // Fallback for OkHttp versions with the (MediaType, String) signature
                    requestBody = RequestBody.create(mediaType, jsonPayload);
                }
                urlRequestBuilder.post(requestBody);
            } else {
                // A GET has no body, so the content type is sent as a plain header.
                urlRequestBuilder.get().addHeader("content-type", "application/json");
            }
            Set<Map.Entry<String, String>> intermediateEntries = intermediate.entrySet();
            Iterator intermediateIterator = intermediateEntries.iterator();
            while (intermediateIterator.hasNext()) {
                Object metadataEntryRaw = intermediateIterator.next();
                Map.Entry metadataEntry = (Map.Entry)metadataEntryRaw;
                String headerName = (String)metadataEntry.getKey();
                String headerValue = (String)metadataEntry.getValue();
                // addHeader appends, so a name already set here is sent twice rather than
                // replaced.
                urlRequestBuilder.addHeader(headerName, headerValue);
            }
            Request rb = urlRequestBuilder.build();
            androidx.datastore.core.f0 pr = new androidx.datastore.core.f0(signedRequest, this);
            Object wrapped;
            try {
                OkHttpClient.Builder baseClient = (OkHttpClient.Builder) this.okHttpClient.getValue();
                // With a redirection handler, name resolution for this client goes through the
                // resolver built from it.
                OkHttpClient ok = (onResponseRedirection != null
                        ? baseClient.build().newBuilder().dns(new com.google.android.gms.ads.nonagon.signalgeneration.k(29, onResponseRedirection))
                        : baseClient).build();
                okhttp3.Call call = ok.newCall(rb);
                Response resp = call.execute();
                try {
                    // If pr throws, closeFinally receives the response and the failure, and the failure is
                    // rethrown to the outer catch.
                    wrapped = (LocationState) pr.invoke(resp);
                } catch (Throwable t) {
                    try {
                        throw t;
                    } catch (Throwable rethrown) {
                        kotlin.io.CloseableKt.closeFinally(resp, t);
                        throw rethrown;
                    }
                }
                kotlin.io.CloseableKt.closeFinally(resp, null);
            } catch (Throwable e) {
                // Failures from building the client, the call or pr are captured instead of
                // thrown.
                wrapped = kotlin.ResultKt.createFailure(e);
            }
            // A captured failure becomes EmptyState, so network errors never leave this method.
            return wrapped instanceof kotlin.Result.Failure ? new EmptyState() : (LocationState) wrapped;
        } catch (Throwable payloadObj) {
            // Rethrows the original throwable unchanged, checked or not, without wrapping.
            throw DeApiClient.sneakyThrow(payloadObj);
        }
    }

    /**
     * The unchecked cast lets a checked exception leave a method that does not declare it.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
