/*
 * Registers an in-memory java.security provider named "AndroidKeyStore" whose AES key generator
 * and key store share one static map from alias to key. The generator takes the alias from the
 * KeyGenParameterSpec it is initialised with, makes a random AES key and files it under that
 * alias. The key store reads, lists, counts and deletes entries in the same map. install must run
 * before the app looks the provider up, and it empties the map, so keys from an earlier install
 * are gone.
 */
package com.i2c.mcp;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * The device's key store, which Robolectric's device lacks: a java.security provider under the
 * name the app asks for ("AndroidKeyStore") that makes AES keys for a KeyGenParameterSpec and keeps
 * them in memory under the spec's alias, for the key store to hand back.
 */
public final class DeviceKeyStore extends Provider {
    /**
     * Static because the framework makes a new Generator or Store object on each getInstance; a
     * key made by one is found by the other only through this shared map. A second key under the
     * same alias replaces the first.
     */
    static final Map<String, Key> KEYS = new HashMap<String, Key>();

    private DeviceKeyStore() {
        super("AndroidKeyStore", 1.0, "the device's key store, in memory");
        // The framework creates these classes by name through reflection, so they stay public with
        // their default constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Puts this key store in place of one a test before left (its classes are this test's). */
    public static void install() {
        // Security.addProvider does nothing when a provider of that name is already installed, so
        // without this removal an earlier test's instance would stay in place.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new DeviceKeyStore());
        KEYS.clear();
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;

        @Override
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom random) {
            // Any spec other than a KeyGenParameterSpec fails here with a ClassCastException.
            alias = ((KeyGenParameterSpec) spec).getKeystoreAlias();
        }

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("the key store makes keys for a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            // Init by key size alone is refused the same way, since it carries no alias.
            engineInit(random);
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // 32 random bytes make a 256-bit AES key.
            byte[] bytes = new byte[32];
            new SecureRandom().nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            KEYS.put(alias, key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            // The password is ignored; an unknown alias gives null.
            return KEYS.get(alias);
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, key);
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored entry is a key, so this is the same test as containsAlias.
            return KEYS.containsKey(alias);
        }

        /**
         * A KeyStore must be loaded before use; loading here only marks it ready, and the entries
         * live in KEYS whatever the stream is.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        // secret keys only: no certificates, dates or files
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Keys given as encoded bytes are not accepted; only Key objects are.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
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
            throw new UnsupportedOperationException();
        }
    }
}
