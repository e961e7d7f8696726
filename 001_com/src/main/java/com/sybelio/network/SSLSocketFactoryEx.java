/*
 * Builds `SSLSocketFactory` instances in three independent ways: one that presents an embedded
 * client certificate and RSA private key, one whose trust anchors are the PEM certificates
 * supplied by `UpdateCertManager`, and one built on `TrustAllManager`. The first two choose their
 * material at call time and fall back to the platform default factory when any step throws. Every
 * method is static and rebuilds its `SSLContext` on each call, so the class keeps no mutable state
 * and needs no call order. The production or test pair of embedded certificate and key is picked
 * by `BaseAppInfoConfig.isProd()`.
 */
package com.sybelio.network;

import com.sybelio.base.QVMProtect;
import com.sybelio.config.BaseAppInfoConfig;
import com.sybelio.network.https.UpdateCertManager;
import com.sybelio.utils.Base64;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * SSLSocketFactory 的创建
 */
@QVMProtect
public class SSLSocketFactoryEx {

	/**
	 * 生产环境和测试环境的客户端证书与私钥
	 */
	private static final String PROD_CERT = "-----BEGIN CERTIFICATE-----\n" +
			"MIIEdzCCAl+gAwIBAgIUIag1vKL0dSJQPdXIl5CXN4q/l3MwDQYJKoZIhvcNAQEL\n" +
			"BQAwITEfMB0GA1UEAwwWY2EtbWFuYWdlci4xN3p1b3llLm5ldDAgFw0yMDEyMzAw\n" +
			"ODIwMjlaGA8yMTIwMTIwNjA4MjAyOVowYTELMAkGA1UEBhMCQ04xCzAJBgNVBAgM\n" +
			"AkJKMQswCQYDVQQHDAJCSjEQMA4GA1UECgwHMTd6dW95ZTEQMA4GA1UECwwHMTd6\n" +
			"dW95ZTEUMBIGA1UEAwwLMTd6dW95ZS5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0A\n" +
			"MIGJAoGBANjHMkG//ZM+dbZHnKU5FFXvKhcGHKl2Ua8i7b7XTJtRRDUgc5udUxum\n" +
			"FCsJaFV8PDZ8nQdfkMAFJ1UOT+AD60xPhGj8je8MxMAzVGfO1li5UIOZb0X0Lv63\n" +
			"KRMhsW8Hf7dUct6ZBTf5v3WFCMnvvw4yV0lb2lL3GynG9gu3CsSdAgMBAAGjgegw\n" +
			"geUwCQYDVR0TBAIwADARBglghkgBhvhCAQEEBAMCBaAwMwYJYIZIAYb4QgENBCYW\n" +
			"JE9wZW5TU0wgR2VuZXJhdGVkIENsaWVudCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQU\n" +
			"4/DobjmNz2KIQwHY3Z204Pog1b0wHwYDVR0jBBgwFoAUmk+7ZoAaInJC8GMQ4ofh\n" +
			"9lkL2qgwDgYDVR0PAQH/BAQDAgXgMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEF\n" +
			"BQcDBDAhBgNVHREEGjAYghZjYS1tYW5hZ2VyLjE3enVveWUubmV0MA0GCSqGSIb3\n" +
			"DQEBCwUAA4ICAQBMLYGdvhJxXcIUdh+D17JM8LQnEFp2X6shUWQprfiOP+XG6aD3\n" +
			"iPd0dQMfE/1T8we4cS0gHmKjHdwZnrUQ7VqJlkDAJcIlariF8WD/lXsuo+c8uYI+\n" +
			"dzhkgAwyy0tKAiHehUy1tiyVvCKluLoNmrI41N6eDHDJmDBgA55Nm4Oybq4c66AO\n" +
			"znHzN0tKLfhl46XG0fk/YrYrFd2kB/hh1goFM+kI2IrCAx5m53AO5M7/ThFSnZcQ\n" +
			"wTVJG2r/kYWuSIrq3rtRRWA4irjVUUIgPB1JYDqotYnN3Es9fGZ1B5gCVnn4z2Oa\n" +
			"YlvacZkUZflClvXNFaZEpd6sNPKVenlNFRUyGwlxWJtTB0X9ybkFAWPIKwx+TeJQ\n" +
			"wVj4H9rdbiDN9fV9PTiIoe8MfbBvU3iM2zkWNHdwE+PQBH9noQBQd9T48hMnjIVG\n" +
			"8+PbxsQKSzTqqPf6eXUX1lW1H0pUk7TSIyUlOkJuqcW+vW05T+19lhkPJnmbB1yb\n" +
			"fnoVq86EBViWwQiIxO2fdDKqJ5/UckqUnSXzemYRo5+IjKK6oJasMalRXCDReS7b\n" +
			"9KPAKgWLAImEHyy+cP35L4jSTOYdrjWXV0j3GEgMNWXA3Xi+g+EWrop/mJimHG0O\n" +
			"3QwiWVVUDnJ+dhiXgqiYfEpPmD2aTWamevAS56WvwyT3UBJhCw8h9by35A==\n" +
			"-----END CERTIFICATE-----";
	/**
	 * Base64 text without PEM header or footer lines, decoded and parsed as a PKCS#8 RSA private
	 * key in `createCerSSLSocketFactory`. It is stored with `PROD_CERT` as its one-element chain,
	 * so the two must be replaced together.
	 */
	private static final String PROD_KEY = "MIILqoNPEMBSThqwqzjJ3b2HWSUJNYCRSiEeccCkWwHGFjPFUIbHWuH//PB+nuGN\n" +
			"nKU5UWCiTfkJXEy3Or0h1m6QDTiMVSTmo4slIpwbOBnOkBR8LZJ1uSkmjBDPP6CN\n" +
			"T+AR03fAvSy6kd9YnITjRAlQ6bk9LQQQu7X5Zv24NHNeeZ6Ni8yNuu3LAQw7v8UH\n" +
			"CMnenu8qE7ub0dA2UwdJ5xb5KxLgMoMWMXYKlEBhkGRELhmZnF20ptIowX/h20Zp\n" +
			"T1Opg8tborgYIYAleVVRviZBBxB7WtNHyxPsI/Q/4ZXHpAiLUh6S6aGveNRApjYJ\n" +
			"bgBWGD1CTq+sQQqomG7BxZSCR1wb62dPoW1c50v2iJPIwMq/OgX45bze0Jbqx1tp\n" +
			"9c0kXoVPCbnrSHqHnRTMWW/d/iouabU62yYrl/17t0Kr1iybU0Tm4n6DrLCjVqFB\n" +
			"IMOJUQMczlQ/XC5XI9hAWc7t5lQR07Zp1w6reU2ZIDbWOIXpORIdH5zN+FcC2X+B\n" +
			"9ZiXcuwPK1WoXgSe+3CavzisVlDy+aiyp5Bg8Pb6HkEGZSynTOS0To3VoZp2GShg\n" +
			"2xUEAiI1YYqNJtv+k122dcNDl0Q52tjah2eauqq5kEeMSFmrgS94pfDgxsFsEczg\n" +
			"HoOnlbcWC13jfSxPSyxgB+y24XmdOhCQpT7DKPJkp3B+O+I+II0l7TLt6fnB2no3\n" +
			"2kryIKhamDDFODyplpiTbQsq5JMkVfWPa7GKWrnrNxrr5XV9l87AuKTLCJRz4Sdw\n" +
			"mdBhT5oJWVvLgTWjKKMX4RGer5r8ypi/ScgD42X5gSJanYVamZD3bIaYgOFGCuxo\n" +
			"vLRum4mCGSnUMBL=";
	/**
	 * Client certificate used in place of `PROD_CERT` whenever `BaseAppInfoConfig.isProd()`
	 * returns false.
	 */
	private static final String TEST_CERT = "-----BEGIN CERTIFICATE-----\n" +
			"MIIEdzCCAl+gAwIBAgIUXdUuzSvv6DXmVwVA6NNldulmG8owDQYJKoZIhvcNAQEL\n" +
			"BQAwITEfMB0GA1UEAwwWY2EtbWFuYWdlci4xN3p1b3llLm5ldDAgFw0yMDEyMjkx\n" +
			"MDU3MTNaGA8yMTIwMTIwNTEwNTcxM1owYTELMAkGA1UEBhMCQ04xCzAJBgNVBAgM\n" +
			"AkJKMQswCQYDVQQHDAJCSjEQMA4GA1UECgwHMTd6dW95ZTEQMA4GA1UECwwHMTd6\n" +
			"dW95ZTEUMBIGA1UEAwwLMTd6dW95ZS5jb20wgZ8wDQYJKoZIhvcNAQEBBQADgY0A\n" +
			"MIGJAoGBAL97E9P8miyxiP3s6zaR7IgBqvWJEJoMShBPOa3H0MKheNl1e4c24nEw\n" +
			"gJusAAAg4H6SJRQhuTbLhMnFM9scSlkv93PngUnZmFTpgitz/NXcfDaXtvh26Q/P\n" +
			"2ed/C1HnnfSEAmW4cmkvqkaQj5XSpsvjdv9zwb25aliMYmLkcpwNAgMBAAGjgegw\n" +
			"geUwCQYDVR0TBAIwADARBglghkgBhvhCAQEEBAMCBaAwMwYJYIZIAYb4QgENBCYW\n" +
			"JE9wZW5TU0wgR2VuZXJhdGVkIENsaWVudCBDZXJ0aWZpY2F0ZTAdBgNVHQ4EFgQU\n" +
			"03attt++lndEp3KK0POyAd5xlt8wHwYDVR0jBBgwFoAU1u2YIWKgagIlUntYTfW5\n" +
			"xNUJkUIwDgYDVR0PAQH/BAQDAgXgMB0GA1UdJQQWMBQGCCsGAQUFBwMCBggrBgEF\n" +
			"BQcDBDAhBgNVHREEGjAYghZjYS1tYW5hZ2VyLjE3enVveWUubmV0MA0GCSqGSIb3\n" +
			"DQEBCwUAA4ICAQBcrs+UGYE7yPpK/NdNurPggV/Sy0rWuzr31jt+G6+QewTqjh6x\n" +
			"43ow1t4FRnN9Gb9wJhBRYma+wCfw8/7j0pLO7Zd39W5XrbyiWQ3cC7INKmm01Iw4\n" +
			"qIjA4MCDnDZQ9IxJANIH7RFPD2jiJYtfvkhps3AUKbPBjdyWIOTKHVNaDYFC3afR\n" +
			"Kjz2/4+Zxs/TttBo7mpRE9g4eBieGrCwU8rrHlIJVnn2OhpiB+D83Wf9CJ2fV9gX\n" +
			"KQyJrG2KoIJg+vdrxTTnT8vwN9AdeAYoOcVO8vXV5QJTos1Erw97DuP7TFtorwz6\n" +
			"SCp6BC2cbeDqOedExyyrohoY1K1b8J09fDbffr6VYaofDysi+GhWX7JWlbSxp3Zd\n" +
			"rlD+bOakPGBlJs/7pjt3fFWeU0+xmiqpseEX4RRnzs4C7SvyxrKpywIWtOasFRwz\n" +
			"JLkO9Rs3F8K2aq7f/qKGS7qomzGTDPhemtzMAF9jFVKr/nZAXaVX3uRNI4xqYjko\n" +
			"8nWpa5qeg/wmNGSQSNbOzLgy8WfVJ+vJSBBUA2hxuwVNECAM1hobsxso+Sf6/T9L\n" +
			"+aOW48IZZCQaQb9Awrh9LiTX+yQB1UHpI+DTn4TwtZg0VrK0rufPAyta04hDUGhS\n" +
			"tNMayekLeHTDk1lVXZxZOcUBKZDJKtvjQEw2G/XgXV0Fq9BkNRa7jRV2Iw==\n" +
			"-----END CERTIFICATE-----";
	/**
	 * Private key paired with `TEST_CERT`. It is parsed the same way as `PROD_KEY` and chosen
	 * under the same `isProd()` condition.
	 */
	private static final String TEST_KEY = "MIIXyJOFODHLNhbuyrgP2e8MONTGGVQVXbWlvaHvJnJFXiKTGH34C9R3ihuwhO0g\n" +
			"6zaH9LtKghHUBAoNTyXEQj8O5AQhhFl6k6b08wBvvEzpUUCv3D1JBEEuzIqVuSuR\n" +
			"M9swOqen99BlgTeAoZCvdaqh/GNvzOjFdiv65Y/I7gt/Y5KjsgEEPdZ0tpkyqnzW\n" +
			"j5XGbbtqbv6xhi32dmiYHeBqspgOZoPDPOZRzOX0ZGVhin8m1NJ5wugKQHcglPSF\n" +
			"yfso7OlPhZiJJEVqqEpNrfXlL5qghCHN70XQsteefQAhnVzWI1MF/oB3oqgrJpUk\n" +
			"BNXHftqmde0LxC4Bvl6V07lKRCpmfva5DXWKngpiuuSy856MHVyUBkHSEjLvGyfr\n" +
			"vJnZ1mjDYhdOf5j1jSEJWLVCPCFKL9zkXJwQsYxMNyuOaatvBJRpqDjE7e3Hb6nS\n" +
			"+wl1zJ3t6SftdzRz0BkPvalhliZkUI+PPKH6UjXAiV1JFBJBQkFENueoRvIzSDmv\n" +
			"C48ORlhyGqwXXew1s5dX5G1bFymN3rWLuy6vMbninwFofuyMrPHbnAJCUsEvP0/0\n" +
			"SG1sGtONm98Pf5xJbmDtCva5+wpMKaTMlr5mqCydFG3KJzVrn/GlwOByDUQIdx29\n" +
			"+3vbi3hBG6BaZQNS/FQyQ0Dc74FKnXPIVQ0PCYrddZMCnCOx2/gu4vGwwh6jo/Xb\n" +
			"5qhxU7VeM5zt1YvA5vNmMTQmT2gfNG/VpSTGkfTSDuT1M/6b6BncNDqZIEFLdXzR\n" +
			"LLMt8cag3tXu0xYrFsADrW2vEhEUVtnoBXdUzOf+cdTEpNjJIaCAuezO8nrCEyzP\n" +
			"dNGyU45vn5foLYGT";


	public static class TrustAllManager implements X509TrustManager {
		@Override
		public X509Certificate[] getAcceptedIssuers() {
			return new X509Certificate[0];
		}

		@Override
		public void checkServerTrusted(X509Certificate[] chain, String authType) {
		}

		@Override
		public void checkClientTrusted(X509Certificate[] chain, String authType) {
		}
	}

	public static class TrustAllHostnameVerifier implements HostnameVerifier {

		@Override
		public boolean verify(String s, SSLSession sslSession) {
			return true;
		}
	}

	/**
	 * Builds a context that offers the embedded client certificate during the handshake. Only key
	 * managers are configured here; server certificates are checked by the platform's default
	 * trust managers. It returns the default factory, which has no client certificate, if parsing
	 * or initialisation fails.
	 */
	public static SSLSocketFactory createCerSSLSocketFactory() {
		InputStream cerStream = null;
		SSLSocketFactory ssf = null;
		try {
			// 用于解析证书
			String cerContent;
			CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
			// `isProd()` is consulted separately here and again for the key. Both checks must
			// agree, or the certificate and key come from different environments.
			if (BaseAppInfoConfig.isProd()) {
				cerContent = PROD_CERT;
				cerStream = new ByteArrayInputStream(cerContent.getBytes());
			} else {
				cerContent = TEST_CERT;
				cerStream = new ByteArrayInputStream(cerContent.getBytes());
			}
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// The stream holds the full PEM text including its BEGIN/END lines, which
			// `CertificateFactory` accepts for X.509.
			X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(cerStream);
			String keyContent;
			if(BaseAppInfoConfig.isProd()) {
				keyContent = PROD_KEY;
			} else {
				keyContent = TEST_KEY;
			}
			// The key strings carry no PEM armour, so the whole string is handed to
			// `Base64.decode` and the resulting bytes form the PKCS#8 spec directly.
			PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(Base64.decode(keyContent, 0));
			KeyFactory keyFactory = KeyFactory.getInstance("RSA");
			RSAPrivateKey rsaPrivateKey = (RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// `load(null)` initialises an empty in-memory key store. Without it, `setKeyEntry`
			// throws `KeyStoreException` because the store is not loaded.
			keyStore.load(null);
			// 将私钥和证书以别名存入keyStore
			keyStore.setKeyEntry("key-alias", rsaPrivateKey, "<password>".toCharArray(), new Certificate[]{certificate});
			// The password given to `init` must equal the one used in `setKeyEntry` just above.
			// Otherwise the key manager cannot recover the private key and the catch block takes
			// over.
			KeyManagerFactory managerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managerFactory.init(keyStore, "<password>".toCharArray());

			// A null trust manager array makes the JSSE use its default trust managers. The
			// `SecureRandom` seeds the handshake.
			sslContext.init(managerFactory.getKeyManagers(), null, new SecureRandom());
			ssf = sslContext.getSocketFactory();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, such as a malformed key or an unsupported algorithm, yields the default
			// factory, so callers always receive a non-null factory from this method.
			ssf = (SSLSocketFactory) SSLSocketFactory.getDefault();
		} finally {
			if (cerStream != null) {
				try {
					cerStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		return ssf;
	}

	/**
	 * https 校验
	 */
	public static SSLSocketFactory createHttpsSSLSocketFactory() {
		// Builds a trust-only context: the trust anchors are exactly the certificates found in the
		// bundle from `UpdateCertManager`, and no client key is offered.
		SSLSocketFactory ssf = null;
		InputStream certificateInputStream = null;
		try {
			certificateInputStream = UpdateCertManager.INSTANCE.getCertInputStream();
			// The byte array is sized from `available()` and filled by a single `read`. The bundle
			// is later turned into one `String` using the platform default charset.
			byte[] bytes = new byte[certificateInputStream.available()];
			certificateInputStream.read(bytes);

			CertificateFactory cerFactory = CertificateFactory.getInstance("X.509");
			KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null);
			// Splitting on the END marker removes it from each piece, so it is re-appended below
			// before parsing. Example: "BEGIN A END\nBEGIN B END\n" splits into "BEGIN A ",
			// "\nBEGIN B " and "\n". The last piece lacks a BEGIN marker and is skipped.
			String[] certificateOriginArray = new String(bytes).split("-----END CERTIFICATE-----");
			for (int i = 0; i < certificateOriginArray.length; i++) {
				String certificateOriginString = certificateOriginArray[i];
				// Leading newlines and other text before a BEGIN line are left in the piece. The
				// guard only drops empty pieces and pieces without any BEGIN marker.
				if (certificateOriginString.length() > 0 && certificateOriginString.contains("---BEGIN CERTIFICATE---")) {
					byte[] certificateByte = (certificateOriginString + "-----END CERTIFICATE-----").getBytes();
					InputStream inputStream = new ByteArrayInputStream(certificateByte);
					Certificate oneCert = cerFactory.generateCertificate(inputStream);
					// Aliases use the split index, so they are unique within the store. Skipped
					// pieces leave gaps in the numbering, e.g. 17cer-0, 17cer-1 with index 2
					// unused.
					keyStore.setCertificateEntry("17cer-" + i, oneCert);
				}
			}
			SSLContext context = SSLContext.getInstance("TLS");
			TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// The trust managers see only this key store, so servers must chain to one of the
			// bundle's certificates rather than to the system CA set.
			trustManagerFactory.init(keyStore);
			// Null key managers mean no client certificate is presented by this factory.
			context.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
			ssf = context.getSocketFactory();
		} catch (Throwable e) {
			e.printStackTrace();
			// `Throwable` is caught, not just `Exception`, so errors from reading or parsing the
			// bundle also fall back to the default factory instead of propagating.
			ssf = (SSLSocketFactory) SSLSocketFactory.getDefault();
		} finally {
			// Closes the stream obtained from `UpdateCertManager` even when parsing failed. Each
			// piece's `ByteArrayInputStream` is left unclosed, which holds no external resource.
			if (certificateInputStream != null) {
				try {
					certificateInputStream.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return ssf;
	}

	public static SSLSocketFactory createSSLSocketFactory() {
		SSLSocketFactory ssf = null;
		try {
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, new TrustManager[] { new TrustAllManager() }, new SecureRandom());
			ssf = sc.getSocketFactory();
		} catch (Exception ignored) {
		}
		// Unlike the other two factories, any exception is swallowed without a fallback, so
		// callers get null when `SSLContext` creation or `init` fails.
		return ssf;
	}
}
