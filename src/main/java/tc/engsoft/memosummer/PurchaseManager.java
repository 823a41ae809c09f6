/*
 * Records in-app purchases reported by billing callbacks as AES-encrypted marker strings in the
 * private preferences file PREF_SETTINGS, and reads them back as 0/1/2 status codes. Each instance
 * is built for one of three screen types: its constructor stores that screen and creates the
 * matching listener, and the other two pairs stay null. When the billing layer hands a listener
 * its purchase list, the listener encrypts a per-product marker under a key such as
 * isTab12Purchased, commits it, then asks its screen to refresh. The getXStatus methods pick
 * whichever screen field is set, decrypt the stored string with the same password and compare it
 * with the expected marker. encrypt and decrypt share one string format, so any value the
 * listeners write can be read back by the status methods.
 */
package tc.engsoft.memosummer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.android.billingclient.api.Purchase;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import tc.engsoft.memosummer.billing.BillingManager;

/**
 * Each instance is built through exactly one of the three constructors, so one screen field and
 * its matching listener are set and the other two pairs stay null. Every status method and
 * listener relies on that pairing.
 */
public class PurchaseManager {
    /**
     * Shared by all instances and by the static encrypt, it supplies the random salt and IV bytes.
     */
    private static final SecureRandom random = new SecureRandom();
    /**
     * Screen set by the CatMemoConfig_5x2 constructor. The status methods prefer it over the other
     * two screens when it is non-null.
     */
    private CatMemoConfig_5x2 activityContext;
    /**
     * Screen set by the CatMemoConfig_s constructor. The status methods use it only when
     * activityContext is null.
     */
    private CatMemoConfig_s settingsContext;
    /**
     * Screen set by the CatMemoConfig constructor. The status methods fall back to it when both
     * other screen fields are null.
     */
    private CatMemoConfig configContext;
    /**
     * Created only alongside activityContext, so its onPurchasesLoaded can dereference that field.
     */
    private ActivityPurchaseListener activityListener;
    /**
     * Created only alongside settingsContext, and null for instances built with the other
     * constructors.
     */
    private SettingsPurchaseListener settingsListener;
    /**
     * Created only alongside configContext, so getConfigListener returns null for instances built
     * any other way.
     */
    private ConfigPurchaseListener configListener;

    /**
     * Pairs a CatMemoConfig screen with a fresh ConfigPurchaseListener. Passing null leaves every
     * screen field null, and any later status call then fails with a NullPointerException.
     */
    public PurchaseManager(CatMemoConfig ctx){
        configListener = new ConfigPurchaseListener();
        configContext  = ctx;
    }

    /**
     * Pairs a CatMemoConfig_5x2 screen with an ActivityPurchaseListener, which writes to that
     * screen's preferences and calls it back.
     */
    public PurchaseManager(CatMemoConfig_5x2 ctx){
        activityListener = new ActivityPurchaseListener();
        activityContext  = ctx;
    }

    /**
     * Pairs a CatMemoConfig_s screen with a SettingsPurchaseListener. This is the only path that
     * sets settingsContext.
     */
    public PurchaseManager(CatMemoConfig_s ctx){
        settingsListener = new SettingsPurchaseListener();
        settingsContext = ctx;
    }

    /**
     * NO_WRAP keeps the output on one line, and the Base64 alphabet has no ']' character, so the
     * joined string splits back into exactly three fields.
     */
    private static String toBase64(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Must use the same NO_WRAP flag as toBase64. Android's decoder throws
     * IllegalArgumentException on bad Base64, and decrypt does not catch it.
     */
    private static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }

    /**
     * Fills a new array of the requested length from the shared SecureRandom. It is used for both
     * the salt and the IV.
     */
    private static byte[] randomBytes(int size){
        byte[] result = new byte[size];
        random.nextBytes(result);
        return result;
    }

    private static byte[] randomSalt(){
        // 256 / 8 = 32 bytes of salt, which Base64 turns into the 44 characters at the front of
        // every encrypted string.
        final int SALT_SIZE = 256 / 8;
        return randomBytes(SALT_SIZE);
    }

    // Output format: base64(salt) ] base64(iv) ] base64(ciphertext)
    public static String encrypt(String plaintext, String password) {
        // A fresh salt per call means the same plaintext and password give a different key, IV and
        // output each time. Stored values can therefore only be checked by decrypting, never by
        // comparing strings.
        byte[] salt = randomSalt();
        // Runs PBKDF2 once here; decrypt repeats it with the salt read back from the string.
        SecretKey key = deriveKey(password, salt);
        try {
            // AES in CBC mode with PKCS5 padding. decrypt must request the same transformation or
            // the padding check fails.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV length follows the cipher's block size, 16 bytes for AES, which gives 24
            // Base64 characters in the middle field.
            byte[] iv = randomBytes(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            // PKCS5 always pads to the next whole block. 'You are Tab22!' is 14 UTF-8 bytes and
            // becomes 16 bytes of ciphertext, while a 16-byte input gains a full extra block and
            // becomes 32.
            byte[] ciphertext = cipher.doFinal(plaintext.getBytes("UTF-8"));
            // saltString carries the Base64 salt followed by the separator, so decrypt finds it as
            // the first field.
            String saltString = salt != null
                    ? String.format("%s%s", toBase64(salt), TOKEN_SEPARATOR) : "";
            // Joins the three fields. For a 16-byte ciphertext the result is 44 + 1 + 24 + 1 + 24
            // = 94 characters.
            return String.format("%s%s%s%s", saltString, toBase64(iv),
                    TOKEN_SEPARATOR, toBase64(ciphertext));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Checked crypto and encoding exceptions are rethrown unchecked. Callers such as the
            // listeners get no return value, and the exception propagates out of their loop.
            throw new RuntimeException(e);
        }
    }

    /**
     * Used by encrypt to join fields and by decrypt as the split pattern. As a regular expression,
     * a lone ']' matches the literal character.
     */
    private static final String TOKEN_SEPARATOR = "]";

    /**
     * Derives a 256-bit AES key from the password and salt with PBKDF2-HMAC-SHA1. Identical
     * password and salt always yield identical key bytes, which is what lets decrypt reverse
     * encrypt.
     */
    private static SecretKey deriveKey(String password, byte[] salt) {
        // Each derivation runs 1000 HMAC rounds, so this cost is paid on every encrypt and every
        // decrypt call.
        final int ITERATION_COUNT = 1000;
        // Length is in bits: 256 bits gives a 32-byte key, which selects AES-256.
        final int KEY_LENGTH = 256;
        try {
            // PBEKeySpec takes the password as a char array, built here from the password string
            // before any crypto runs.
            PBEKeySpec keySpec = new PBEKeySpec( password.toCharArray(),
                    salt, ITERATION_COUNT, KEY_LENGTH);
            SecretKeyFactory keyFactory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");
            // getEncoded yields the raw derived bytes, which are rewrapped as an AES key so
            // Cipher.init accepts them for AES.
            byte[] keyBytes = keyFactory.generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reverses encrypt: splits the stored string, decodes salt, IV and ciphertext, rederives the
     * key and decrypts back to UTF-8 text.
     */
    public static String decrypt(String encrypted, String password) {
        // String.split drops trailing empty strings, so an input ending in ']' yields fewer fields
        // and is rejected below.
        String[] fields = encrypted.split(TOKEN_SEPARATOR);
        // Exactly three fields are required. For example 'abc' gives one field and 'a]b]c]d' gives
        // four; both raise IllegalArgumentException, which no status method catches.
        if (fields.length != 3) {
            throw new IllegalArgumentException("Invalid encypted text format");
        }
        // Field order matches encrypt's output: salt first, then IV, then ciphertext.
        byte[] salt = fromBase64(fields[0]);
        byte[] iv = fromBase64(fields[1]);
        byte[] ciphertext = fromBase64(fields[2]);
        // Rebuilding the key from the stored salt and the same password reproduces encrypt's key;
        // a different password gives different key bytes.
        SecretKey key = deriveKey(password, salt);
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The IV from the string must be the one used for encryption, otherwise the first
            // decrypted block comes out garbled.
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // doFinal strips the PKCS5 padding. With a wrong key the padding check usually fails
            // and throws BadPaddingException, a GeneralSecurityException.
            byte[] plaintext = cipher.doFinal(ciphertext);
            // Decoding as UTF-8 mirrors the getBytes call in encrypt, so marker strings compare
            // equal character for character.
            return new String(plaintext, "UTF-8");
        } catch (GeneralSecurityException e) {
            // Rethrown unchecked, so a corrupted or foreign stored value makes the calling status
            // method throw instead of returning 0.
            throw new RuntimeException(e);
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this exception is not expected at
            // runtime.
            throw new RuntimeException(e);
        }
    }

    // The status methods return 0 when not purchased, 1 when purchased and 2 when pending.
    public int getTab22Status(){
        // Picks the screen to read from in a fixed order: activityContext, then settingsContext,
        // then configContext. Only one is set per instance, so this is whichever screen built the
        // instance.
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        // Same file name and private mode as the listeners use, so values they commit are visible
        // here.
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        // The editor is created before any branch. If neither marker matches, nothing is put on it
        // and the file is left unchanged.
        SharedPreferences.Editor edt = pref.edit();

        // A missing key reads as the empty default and goes straight to the 0 result without any
        // decryption.
        String edPending = pref.getString("isTab22Purchased", "");
        if(!edPending.equals("")){
            // A value not in encrypt's three-field format makes decrypt throw out of this method.
            // A value that decrypts to the purchased marker gives 1.
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab22!")){
                // Clears a separate key, isTab22PurchasedPending, not the one read above. commit
                // writes synchronously before the return.
                edt.putString("isTab22PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                // Stores a new encryption of 'pending!' under the Pending key. The random salt and
                // IV make the stored string differ on every call, even though its plaintext does
                // not.
                edt.putString("isTab22PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        // Reached for an absent key or for any other decrypted text, for example the marker of
        // another tab such as 'You are Tab23!'.
        return 0;
    }
    /**
     * Same steps as getTab22Status on key isTab23Purchased. Its marker 'You are Tab23!' is 14
     * bytes, one cipher block, so a matching stored value is 94 characters long.
     */
    public int getTab23Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab23Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab23!")){
                edt.putString("isTab23PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab23PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Follows getTab22Status with key isTab24Purchased. A stored value with only two ']'-separated
     * parts makes decrypt throw IllegalArgumentException here rather than yield 0.
     */
    public int getTab24Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab24Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab24!")){
                edt.putString("isTab24PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab24PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Reads isTab25Purchased. A value holding another product's marker, such as 'You are Tab26!',
     * decrypts fine but matches neither branch, so the result is 0.
     */
    public int getTab25Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        // This key name must match the one the listeners write for SKU 'tab25', or this method
        // never sees the purchase.
        String edPending = pref.getString("isTab25Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab25!")){
                edt.putString("isTab25PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab25PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * The marker comparison uses equals, so it is exact and case-sensitive: text 'you are tab26!'
     * would fall through to 0.
     */
    public int getTab26Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab26Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab26!")){
                edt.putString("isTab26PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab26PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Calling this twice while the stored value decrypts to 'pending!' returns 2 both times. Each
     * call overwrites isTab27PurchasedPending with a different ciphertext of the same text.
     */
    public int getTab27Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab27Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab27!")){
                edt.putString("isTab27PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab27PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Reads isTab28Purchased. The listeners in this class write that key only with 'You are
     * Tab28!', never with 'pending!'.
     */
    public int getTab28Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab28Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab28!")){
                edt.putString("isTab28PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab28PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Cost per call depends on the branch, at 1000 rounds per PBKDF2 derivation. A purchased value
     * needs one derivation, an unmatched value two, and a pending value three: two decrypts plus
     * the encrypt.
     */
    public int getTab29Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab29Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab29!")){
                edt.putString("isTab29PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab29PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Same lookup for isTab30Purchased. The boolean from commit is not checked, so 1 or 2 is
     * returned whether or not the write to the Pending key succeeded.
     */
    public int getTab30Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab30Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab30!")){
                edt.putString("isTab30PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab30PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * No result is cached: each call rereads PREF_SETTINGS and decrypts again, so a purchase
     * committed by a listener shows up on the next call.
     */
    public int getTab31Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab31Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab31!")){
                edt.putString("isTab31PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab31PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * If the instance was built with a null screen, all three fields are null here and
     * getSharedPreferences throws NullPointerException.
     */
    public int getTab32Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab32Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab32!")){
                edt.putString("isTab32PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab32PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Preference reads and writes run on the caller's thread, and commit blocks until the file is
     * written, unlike apply.
     */
    public int getTab33Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab33Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab33!")){
                edt.putString("isTab33PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab33PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Key isTab34Purchased pairs with SKU 'tab34' in each listener. The returned code reflects
     * only that key, not isAllPurchased.
     */
    public int getTab34Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab34Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab34!")){
                edt.putString("isTab34PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab34PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * If a stored field is not valid Base64, the decoder throws IllegalArgumentException before
     * any decryption, and the call fails instead of returning 0.
     */
    public int getTab35Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab35Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab35!")){
                edt.putString("isTab35PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab35PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * 'You are Tab36!' and 'pending!' both fit one 16-byte block. Stored values for either text
     * are 94 characters, so their length does not reveal the state.
     */
    public int getTab36Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab36Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab36!")){
                edt.putString("isTab36PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab36PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * A value encrypted under a different password usually fails the padding check, so decrypt
     * throws RuntimeException out of this method.
     */
    public int getTab37Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab37Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab37!")){
                edt.putString("isTab37PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab37PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * On the purchased path the Pending key is set to the empty string rather than removed, so it
     * stays in the file with an empty value.
     */
    public int getTab38Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab38Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab38!")){
                edt.putString("isTab38PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab38PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Returns 1 before the pending comparison is tried, so a purchased value never reaches the
     * second decrypt.
     */
    public int getTab39Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab39Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab39!")){
                edt.putString("isTab39PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab39PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Highest tab number handled. SKU 'tab40' in the listeners writes the key read here.
     */
    public int getTab40Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab40Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab40!")){
                edt.putString("isTab40PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab40PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }



    /**
     * Lowest tab number handled. 'You are Tab6!' is 13 UTF-8 bytes, padded with three bytes of
     * value 3 to one 16-byte block.
     */
    public int getTab6Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab6Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab6!")){
                edt.putString("isTab6PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab6PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Reads isTab7Purchased, which a listener writes only for SKU 'tab7' and only when the
     * purchase state is 1.
     */
    public int getTab7Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab7Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab7!")){
                edt.putString("isTab7PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab7PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns 0 without touching the editor when the key is absent, so a check made before any
     * purchase load costs no decryption.
     */
    public int getTab8Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab8Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab8!")){
                edt.putString("isTab8PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab8PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Same single-digit pattern as getTab6Status. 'You are Tab9!' differs from 'You are Tab6!' in
     * one character, and the exact comparison still tells them apart.
     */
    public int getTab9Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab9Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab9!")){
                edt.putString("isTab9PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab9PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns the callback created by the CatMemoConfig constructor, or null for instances built
     * with either of the other constructors.
     */
    public ConfigPurchaseListener getConfigListener(){
        return configListener;
    }
    /**
     * Non-null only for instances built from a CatMemoConfig_5x2 screen.
     */
    public ActivityPurchaseListener getActivityListener(){
        return activityListener;
    }
    /**
     * Non-null only for instances built from a CatMemoConfig_s screen.
     */
    public SettingsPurchaseListener getSettingsListener(){
        return settingsListener;
    }

    /**
     * Reads isAllPurchased, written for SKU 'all'. It is separate from every per-tab key, and this
     * method and the tab methods never consult each other.
     */
    public int getAllStatus(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isAllPurchased", "");
        if(!edPending.equals("")){
            // 'You are All!' is 12 UTF-8 bytes, padded with four bytes of value 4 to one block.
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are All!")){
                edt.putString("isAllPurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isAllPurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }
    /**
     * Reads isPremiumPurchased, which the listeners write for SKU 'ads'.
     */
    public int getPremiumStatus(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isPremiumPurchased", "");
        if(!edPending.equals("")){
            // 'You are Premium!' is exactly 16 bytes, so PKCS5 adds a full 16-byte padding block.
            // The ciphertext is 32 bytes, or 44 Base64 characters, and the whole stored string is
            // 44 + 1 + 24 + 1 + 44 = 114 characters.
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Premium!")){
                edt.putString("isPremiumPurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isPremiumPurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * First of the two-digit tabs from 10 to 21. 'You are Tab10!' is 14 bytes, padded with two
     * bytes of value 2.
     */
    public int getTab10Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab10Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab10!")){
                edt.putString("isTab10PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab10PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Reads isTab11Purchased and writes isTab11PurchasedPending. These are separate entries, so
     * clearing the second leaves the first in place.
     */
    public int getTab11Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab11Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab11!")){
                edt.putString("isTab11PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab11PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Two decrypt calls on the same stored string give the same text, because the salt and IV come
     * from the string itself. The second comparison therefore sees what the first saw.
     */
    public int getTab12Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab12Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab12!")){
                edt.putString("isTab12PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab12PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * The marker 'pending!' is shared by all products. What ties a pending state to a product is
     * only the key the value was read from.
     */
    public int getTab13Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab13Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab13!")){
                edt.putString("isTab13PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab13PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * A stored value that decrypts to an empty string matches neither marker and yields 0.
     */
    public int getTab14Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab14Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab14!")){
                edt.putString("isTab14PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab14PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * An exception from decrypt leaves the preferences untouched, because the editor is used only
     * after a comparison succeeds.
     */
    public int getTab15Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab15Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab15!")){
                edt.putString("isTab15PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab15PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Android returns the same SharedPreferences object for the same name within a process, so
     * listener commits are visible here at once.
     */
    public int getTab16Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab16Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab16!")){
                edt.putString("isTab16PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab16PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Mirrors the other tab checks for key isTab17Purchased and marker 'You are Tab17!'. Changing
     * either string here without also changing the listeners makes a real purchase read as 0.
     */
    public int getTab17Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab17Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab17!")){
                edt.putString("isTab17PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab17PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * decrypt throws on a stored value with a trailing separator, such as 'a]b]', because split
     * discards the trailing empty field and leaves two.
     */
    public int getTab18Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab18Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab18!")){
                edt.putString("isTab18PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab18PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Returns 2 only when the stored text is exactly 'pending!', and only after the purchased
     * comparison has failed.
     */
    public int getTab19Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab19Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab19!")){
                edt.putString("isTab19PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab19PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * The purchased branch performs a synchronous commit on every call, so each check of a
     * purchased tab waits on a preference write.
     */
    public int getTab20Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab20Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab20!")){
                edt.putString("isTab20PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab20PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }

    /**
     * Last of the status methods. Like the rest, it gives 0, 1 or 2, and can throw only from
     * decrypt or from a null screen.
     */
    public int getTab21Status(){
        Activity ctx;
        if(activityContext == null){
            if(settingsContext == null){
                ctx = configContext;
            }else{
                ctx = settingsContext;
            }
        }else{
            ctx = activityContext;
        }
        SharedPreferences pref      = ctx.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor edt = pref.edit();

        String edPending = pref.getString("isTab21Purchased", "");
        if(!edPending.equals("")){
            if(PurchaseManager.decrypt(edPending, "thisispassword").equals("You are Tab21!")){
                edt.putString("isTab21PurchasedPending", "");
                edt.commit();
                return 1;
            }else if(PurchaseManager.decrypt(edPending, "thisispassword").equals("pending!")){
                edt.putString("isTab21PurchasedPending", PurchaseManager.encrypt("pending!", "thisispassword"));
                edt.commit();
                return 2;
            }
        }
        return 0;
    }


    /**
     * Purchase callback tied to configContext. For each loaded purchase list it records every
     * purchased product in PREF_SETTINGS and then tells the screen to refresh; onReady forwards
     * straight to the screen.
     */
    class ConfigPurchaseListener implements BillingManager.PurchaseCallback{

        /**
         * Private, so only PurchaseManager creates it. As an inner class it reads configContext
         * through its enclosing instance.
         */
        private ConfigPurchaseListener() {}

        /**
         * Handles one batch of purchases. Nothing here removes or clears a key, so products
         * missing from the batch keep whatever value they already had.
         */
        @Override
        public void onPurchasesLoaded(List<Purchase> purchases) {
            // Writes to the same file the status methods read, through the screen this listener
            // was created with.
            SharedPreferences pref = configContext.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = pref.edit();

            // An empty list writes nothing but still reaches the refresh call below.
            for(Purchase purchase : purchases){
                // The switch on the SKU string has no default, so an unknown SKU is skipped. A
                // null SKU would make the switch throw NullPointerException.
                switch(purchase.getSku()){
                    // SKU 'ads' is recorded under isPremiumPurchased, the key getPremiumStatus
                    // reads.
                    case "ads":
                        // In the Play Billing library, state 1 is PURCHASED. Pending purchases (2)
                        // and unspecified ones (0) are not recorded.
                        if(purchase.getPurchaseState() == 1) {
                            // The stored value is a fresh encryption each time, so reloading the
                            // same purchase replaces the string with a different one that decrypts
                            // to the same marker.
                            edt.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            // Committed per purchase and synchronously, so if a later step in the
                            // loop throws, earlier entries are already saved.
                            edt.commit();
                        }
                        break;
                    // SKU 'all' writes isAllPurchased only; no per-tab key is touched for it.
                    case "all":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isAllPurchased", PurchaseManager.encrypt("You are All!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // Tab SKUs run from 'tab6' to 'tab40'. Each writes isTabNPurchased with the
                    // marker 'You are TabN!' that the matching getTabNStatus compares against.
                    case "tab6":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab6Purchased", PurchaseManager.encrypt("You are Tab6!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab7":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab7Purchased", PurchaseManager.encrypt("You are Tab7!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab8":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab8Purchased", PurchaseManager.encrypt("You are Tab8!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab9":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab9Purchased", PurchaseManager.encrypt("You are Tab9!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // For 'tab10', the 14-byte marker encrypts into a 94-character value.
                    case "tab10":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab10Purchased", PurchaseManager.encrypt("You are Tab10!", "thisispassword"));
                            edt.commit();
                        }
                        break;

                    case "tab11":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab11Purchased", PurchaseManager.encrypt("You are Tab11!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab12":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab12Purchased", PurchaseManager.encrypt("You are Tab12!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab13":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab13Purchased", PurchaseManager.encrypt("You are Tab13!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab14":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab14Purchased", PurchaseManager.encrypt("You are Tab14!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab15":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab15Purchased", PurchaseManager.encrypt("You are Tab15!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab16":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab16Purchased", PurchaseManager.encrypt("You are Tab16!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab17":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab17Purchased", PurchaseManager.encrypt("You are Tab17!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab18":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab18Purchased", PurchaseManager.encrypt("You are Tab18!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab19":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab19Purchased", PurchaseManager.encrypt("You are Tab19!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab20":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab20Purchased", PurchaseManager.encrypt("You are Tab20!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab21":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab21Purchased", PurchaseManager.encrypt("You are Tab21!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // A duplicate SKU in the list just repeats the write. The last encryption
                    // wins, and it decrypts to the same marker.
                    case "tab22":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab22Purchased", PurchaseManager.encrypt("You are Tab22!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab23":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab23Purchased", PurchaseManager.encrypt("You are Tab23!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab24":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab24Purchased", PurchaseManager.encrypt("You are Tab24!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab25":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab25Purchased", PurchaseManager.encrypt("You are Tab25!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab26":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab26Purchased", PurchaseManager.encrypt("You are Tab26!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab27":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab27Purchased", PurchaseManager.encrypt("You are Tab27!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab28":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab28Purchased", PurchaseManager.encrypt("You are Tab28!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab29":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab29Purchased", PurchaseManager.encrypt("You are Tab29!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab30":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab30Purchased", PurchaseManager.encrypt("You are Tab30!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab31":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab31Purchased", PurchaseManager.encrypt("You are Tab31!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab32":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab32Purchased", PurchaseManager.encrypt("You are Tab32!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab33":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab33Purchased", PurchaseManager.encrypt("You are Tab33!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab34":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab34Purchased", PurchaseManager.encrypt("You are Tab34!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab35":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab35Purchased", PurchaseManager.encrypt("You are Tab35!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab36":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab36Purchased", PurchaseManager.encrypt("You are Tab36!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab37":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab37Purchased", PurchaseManager.encrypt("You are Tab37!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab38":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab38Purchased", PurchaseManager.encrypt("You are Tab38!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab39":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab39Purchased", PurchaseManager.encrypt("You are Tab39!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // Highest tab case. The cases must stay in step with the getTabNStatus methods
                    // in both key and marker.
                    case "tab40":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab40Purchased", PurchaseManager.encrypt("You are Tab40!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                }
            }
            // Called once after all commits, so a screen that reads statuses during its refresh
            // sees every recorded purchase.
            configContext.refreshPurchases();
        }

        /**
         * Forwards readiness straight to configContext without touching the preferences.
         */
        @Override
        public void onReady() {
            configContext.onBillingReady();
        }
    }

    /**
     * Same recording logic as ConfigPurchaseListener, bound to activityContext, which the
     * CatMemoConfig_5x2 constructor sets together with this listener.
     */
    class ActivityPurchaseListener implements BillingManager.PurchaseCallback{

        /**
         * Private constructor, reached only through that constructor of PurchaseManager.
         */
        private ActivityPurchaseListener() {}

        /**
         * Iterates the batch once. Each purchase matches at most one case because every case ends
         * in break.
         */
        @Override
        public void onPurchasesLoaded(List<Purchase> purchases) {
            // Preferences come from activityContext, the same screen the status methods pick
            // first.
            SharedPreferences pref      = activityContext.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = pref.edit();

            for(Purchase purchase : purchases){
                switch(purchase.getSku()){
                    // Maps SKU 'ads' to the premium key, as the other two listeners do.
                    case "ads":
                        // Only state 1 is written. A purchase reported as pending leaves its key
                        // unchanged.
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "all":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isAllPurchased", PurchaseManager.encrypt("You are All!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // The case bodies for 'tab6' through 'tab40' differ only in key and marker. A
                    // new tab needs a case in each of the three listeners plus a status method.
                    case "tab6":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab6Purchased", PurchaseManager.encrypt("You are Tab6!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab7":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab7Purchased", PurchaseManager.encrypt("You are Tab7!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab8":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab8Purchased", PurchaseManager.encrypt("You are Tab8!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab9":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab9Purchased", PurchaseManager.encrypt("You are Tab9!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab10":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab10Purchased", PurchaseManager.encrypt("You are Tab10!", "thisispassword"));
                            edt.commit();
                        }
                        break;

                    case "tab11":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab11Purchased", PurchaseManager.encrypt("You are Tab11!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab12":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab12Purchased", PurchaseManager.encrypt("You are Tab12!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab13":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab13Purchased", PurchaseManager.encrypt("You are Tab13!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab14":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab14Purchased", PurchaseManager.encrypt("You are Tab14!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab15":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab15Purchased", PurchaseManager.encrypt("You are Tab15!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab16":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab16Purchased", PurchaseManager.encrypt("You are Tab16!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab17":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab17Purchased", PurchaseManager.encrypt("You are Tab17!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab18":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab18Purchased", PurchaseManager.encrypt("You are Tab18!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab19":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab19Purchased", PurchaseManager.encrypt("You are Tab19!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab20":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab20Purchased", PurchaseManager.encrypt("You are Tab20!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab21":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab21Purchased", PurchaseManager.encrypt("You are Tab21!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab22":
                        if(purchase.getPurchaseState() == 1) {
                            // If encrypt throws here, the loop stops and refreshPurchases is not
                            // called, but earlier commits remain saved.
                            edt.putString("isTab22Purchased", PurchaseManager.encrypt("You are Tab22!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab23":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab23Purchased", PurchaseManager.encrypt("You are Tab23!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab24":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab24Purchased", PurchaseManager.encrypt("You are Tab24!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab25":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab25Purchased", PurchaseManager.encrypt("You are Tab25!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab26":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab26Purchased", PurchaseManager.encrypt("You are Tab26!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab27":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab27Purchased", PurchaseManager.encrypt("You are Tab27!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab28":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab28Purchased", PurchaseManager.encrypt("You are Tab28!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab29":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab29Purchased", PurchaseManager.encrypt("You are Tab29!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab30":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab30Purchased", PurchaseManager.encrypt("You are Tab30!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab31":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab31Purchased", PurchaseManager.encrypt("You are Tab31!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab32":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab32Purchased", PurchaseManager.encrypt("You are Tab32!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab33":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab33Purchased", PurchaseManager.encrypt("You are Tab33!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab34":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab34Purchased", PurchaseManager.encrypt("You are Tab34!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab35":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab35Purchased", PurchaseManager.encrypt("You are Tab35!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab36":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab36Purchased", PurchaseManager.encrypt("You are Tab36!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab37":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab37Purchased", PurchaseManager.encrypt("You are Tab37!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab38":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab38Purchased", PurchaseManager.encrypt("You are Tab38!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab39":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab39Purchased", PurchaseManager.encrypt("You are Tab39!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab40":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab40Purchased", PurchaseManager.encrypt("You are Tab40!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                }
            }
            // The refresh runs only after the whole loop completes without an exception.
            activityContext.refreshPurchases();
        }

        @Override
        public void onReady() {
            // Readiness is forwarded to activityContext unchanged.
            activityContext.onBillingReady();
        }

    }

    /**
     * Third copy of the recording logic, bound to settingsContext.
     */
    class SettingsPurchaseListener implements BillingManager.PurchaseCallback{

        /**
         * Private constructor, reached only from the CatMemoConfig_s constructor of
         * PurchaseManager.
         */
        private SettingsPurchaseListener() {}

        /**
         * As in the other listeners, each purchased SKU that has a case becomes one encrypted,
         * committed entry.
         */
        @Override
        public void onPurchasesLoaded(List<Purchase> purchases) {
            // Uses settingsContext, which is set by the same constructor that creates this
            // listener.
            SharedPreferences pref      = settingsContext.getSharedPreferences("PREF_SETTINGS", Context.MODE_PRIVATE);
            SharedPreferences.Editor edt = pref.edit();

            for(Purchase purchase : purchases){
                // SKU matching is exact and case-sensitive, so 'Tab6' would fall through
                // untouched.
                switch(purchase.getSku()) {
                    case "ads":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isPremiumPurchased", PurchaseManager.encrypt("You are Premium!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // 'all' gets its own key, and getAllStatus is the only method that reads it.
                    case "all":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isAllPurchased", PurchaseManager.encrypt("You are All!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab6":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab6Purchased", PurchaseManager.encrypt("You are Tab6!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab7":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab7Purchased", PurchaseManager.encrypt("You are Tab7!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab8":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab8Purchased", PurchaseManager.encrypt("You are Tab8!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab9":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab9Purchased", PurchaseManager.encrypt("You are Tab9!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab10":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab10Purchased", PurchaseManager.encrypt("You are Tab10!", "thisispassword"));
                            edt.commit();
                        }
                        break;

                    // Cases from 'tab11' on follow the same pattern, with keys and markers that
                    // embed the same number as the SKU.
                    case "tab11":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab11Purchased", PurchaseManager.encrypt("You are Tab11!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab12":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab12Purchased", PurchaseManager.encrypt("You are Tab12!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab13":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab13Purchased", PurchaseManager.encrypt("You are Tab13!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab14":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab14Purchased", PurchaseManager.encrypt("You are Tab14!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab15":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab15Purchased", PurchaseManager.encrypt("You are Tab15!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab16":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab16Purchased", PurchaseManager.encrypt("You are Tab16!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab17":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab17Purchased", PurchaseManager.encrypt("You are Tab17!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab18":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab18Purchased", PurchaseManager.encrypt("You are Tab18!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab19":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab19Purchased", PurchaseManager.encrypt("You are Tab19!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab20":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab20Purchased", PurchaseManager.encrypt("You are Tab20!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab21":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab21Purchased", PurchaseManager.encrypt("You are Tab21!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab22":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab22Purchased", PurchaseManager.encrypt("You are Tab22!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab23":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab23Purchased", PurchaseManager.encrypt("You are Tab23!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab24":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab24Purchased", PurchaseManager.encrypt("You are Tab24!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab25":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab25Purchased", PurchaseManager.encrypt("You are Tab25!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab26":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab26Purchased", PurchaseManager.encrypt("You are Tab26!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab27":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab27Purchased", PurchaseManager.encrypt("You are Tab27!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab28":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab28Purchased", PurchaseManager.encrypt("You are Tab28!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab29":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab29Purchased", PurchaseManager.encrypt("You are Tab29!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab30":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab30Purchased", PurchaseManager.encrypt("You are Tab30!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab31":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab31Purchased", PurchaseManager.encrypt("You are Tab31!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab32":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab32Purchased", PurchaseManager.encrypt("You are Tab32!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab33":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab33Purchased", PurchaseManager.encrypt("You are Tab33!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab34":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab34Purchased", PurchaseManager.encrypt("You are Tab34!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab35":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab35Purchased", PurchaseManager.encrypt("You are Tab35!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab36":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab36Purchased", PurchaseManager.encrypt("You are Tab36!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab37":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab37Purchased", PurchaseManager.encrypt("You are Tab37!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab38":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab38Purchased", PurchaseManager.encrypt("You are Tab38!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    case "tab39":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab39Purchased", PurchaseManager.encrypt("You are Tab39!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                    // Last case. SKUs above 'tab40' or below 'tab6' have no case and are ignored.
                    case "tab40":
                        if(purchase.getPurchaseState() == 1) {
                            edt.putString("isTab40Purchased", PurchaseManager.encrypt("You are Tab40!", "thisispassword"));
                            edt.commit();
                        }
                        break;
                }
            }
            // The screen refresh follows the loop, so it observes the committed values.
            settingsContext.refreshPurchases();
        }

        @Override
        public void onReady() {
            // Readiness goes straight to settingsContext.
            settingsContext.onBillingReady();
        }
    }

}
