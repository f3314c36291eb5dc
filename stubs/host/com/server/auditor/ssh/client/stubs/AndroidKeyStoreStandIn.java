/*
 * Keys live only in this provider's maps and are lost on the next install, whereas Android's key
 * store keeps them across process restarts.
 */
package com.server.auditor.ssh.client.stubs;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the device's secure key store ("AndroidKeyStore"), which Robolectric lacks. Keeps
 * in memory the EC key pairs that KeyPairGenerator makes from a KeyGenParameterSpec, with that
 * spec, under its alias. Installed by the host's side only (the tests and the start), never by
 * the app.
 */
public final class AndroidKeyStoreStandIn extends Provider {

    public static final String NAME = "AndroidKeyStore";

    private final Map<String, KeyPair> keys = new ConcurrentHashMap<>();
    private final Map<String, KeyGenParameterSpec> specs = new ConcurrentHashMap<>();

    private AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "key store stand-in");
        putService(new Service(this, "KeyStore", NAME, KeyStoreStandIn.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new KeyStoreStandIn();
            }
        });
        // Only EC key generation is registered here; Android's key store also generates RSA keys.
        putService(new Service(this, "KeyPairGenerator", "EC", GeneratorStandIn.class.getName(), null, null) {
            @Override
            public Object newInstance(Object parameter) {
                return new GeneratorStandIn();
            }
        });
    }

    /** Replaces the stand-in of an earlier install (an earlier test) by an empty one. */
    public static AndroidKeyStoreStandIn install() {
        Security.removeProvider(NAME);
        AndroidKeyStoreStandIn provider = new AndroidKeyStoreStandIn();
        Security.addProvider(provider);
        return provider;
    }

    /** The spec that the key under this alias was made with, or null without such a key. */
    public KeyGenParameterSpec spec(String alias) {
        return specs.get(alias);
    }

    private final class KeyStoreStandIn extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = keys.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            // Gives null here, while Android returns a self-signed certificate for a generated key
            // pair.
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            keys.remove(alias);
            specs.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(keys.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return keys.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return keys.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }

    private final class GeneratorStandIn extends KeyPairGeneratorSpi {
        private KeyGenParameterSpec spec;

        @Override
        public void initialize(int keySize, SecureRandom random) {
            throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
        }

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("a KeyGenParameterSpec is needed");
            }
            spec = (KeyGenParameterSpec) params;
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                // Only the spec's algorithm parameters and alias are used, and its key size,
                // purposes and authentication settings are ignored. The pair is an ordinary
                // software key whose private part can be exported, unlike a key held by Android.
                generator.initialize(spec.getAlgorithmParameterSpec());
                KeyPair pair = generator.generateKeyPair();
                keys.put(spec.getKeystoreAlias(), pair);
                specs.put(spec.getKeystoreAlias(), spec);
                return pair;
            } catch (NoSuchAlgorithmException | InvalidAlgorithmParameterException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
