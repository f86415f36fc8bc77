/*
 * Checks a signed message's timestamp age and its HMAC-SHA256 signature, then returns the body as
 * text, decrypting and gunzipping it when the media type is text/plain. Calling the instance runs
 * these checks in order. It throws SignatureException for a missing or malformed header, an old
 * timestamp, a signature mismatch or an unsupported media type, so no body is returned before the
 * signature matches.
 */
package de.pellatec.truth

import android.util.Base64
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import java.util.zip.GZIPInputStream
import javax.crypto.Cipher
import javax.crypto.Mac

/**
 * Verifies and decodes a signed HTTP request or response.
 * For req/res with de-timestamp and de-signature headers.
 */
class SignedPayloadDecoder(
    private val headers: Map<String?, String?>,
    private val nowMillis: Long,
    private val body: String?,
    private val keys: SignedRequest
) : () -> Any? {

    override fun invoke(): Any? {
        val dateHeader = headers["de-timestamp"]
        val dateMillis = dateHeader?.toLongOrNull() ?: throw SignatureException()

        // Example: now 20000 and header 10000 differ by 10000 ms and pass, while header 7000
        // differs by 13000 ms and is rejected.
        if (nowMillis - dateMillis > 12000L) {
            throw SignatureException() // expired
        }

        // ── Verify HMAC ──────────────────────────────────────────────────────
        val rawSig = (headers["de-signature"] ?: throw SignatureException())
        // Without the DEApiV1Sig marker the whole header is used, so both a prefixed and a bare
        // Base64 value are accepted.
        val sigB64 = rawSig.substringAfter("DEApiV1Sig", rawSig).trim()
        if (sigB64.isBlank()) throw SignatureException()
        val expectedHmac = Base64.decode(sigB64, Base64.NO_WRAP)

        // Media type without parameters; it is part of the signed data
        val mime = (headers["content-type"] ?: throw SignatureException())
            .substringBefore(";").ifBlank { throw SignatureException() }
        // A null body is signed as zero bytes.
        val payloadBytes = body?.toByteArray(Charsets.UTF_8) ?: ByteArray(0)
        val md5Prefix = MessageDigest.getInstance("MD5").digest(payloadBytes)

        val keyMaterialB64 = keys.cache
        val algorithmName = keys.connectivity.algorithm
        // Uses the parsed number, so a header with leading zeros is signed without them; the HMAC
        // input is the 16-byte MD5 of the body followed by these bytes.
        val rawSigningKey = "$mime$dateMillis$keyMaterialB64".toByteArray(Charsets.UTF_8)
        val hmacInput = md5Prefix + rawSigningKey

        val mac = Mac.getInstance("HmacSHA256")
        mac.init(keys.connectivity)
        val computedHmac = mac.doFinal(hmacInput)

        if (!MessageDigest.isEqual(computedHmac, expectedHmac)) throw SignatureException()

        // A valid signature over a null body returns null.
        if (body == null) return null

        // Any other media type throws only after the signature has passed.
        return when (mime) {
            "application/json" -> body
            "text/plain" -> {
                // Decrypted with the key also used for the HMAC, under that key's algorithm name,
                // then gunzipped and read as UTF-8.
                val encryptedBytes = Base64.decode(body, Base64.NO_WRAP)
                val cipher = Cipher.getInstance(algorithmName)
                cipher.init(Cipher.DECRYPT_MODE, keys.connectivity)
                val decrypted = cipher.doFinal(encryptedBytes)
                GZIPInputStream(ByteArrayInputStream(decrypted)).use { it.readBytes().toString(Charsets.UTF_8) }
            }
            else -> throw SignatureException()
        }
    }
}
