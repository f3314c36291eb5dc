/*
 * Keeps account, team and key state in the private "settings" SharedPreferences and derives
 * logins, team info and the public key from which keys are present. storeAccount is the only
 * method shown here that writes that state: it clears every account key, then rewrites the ones
 * the server's account JSON carries. Two LiveData objects and the PIN-lock flag live only in
 * memory and are shared by everyone who reaches the single instance. init must run before
 * getInstance returns anything but null.
 */
package com.server.auditor.ssh.client.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.server.auditor.ssh.client.navigation.InAppMessage;
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper;
import com.server.auditor.ssh.client.synchronization.api.models.ApiKey;
import com.server.auditor.ssh.client.synchronization.api.models.TeamInfo;

import java.nio.charset.StandardCharsets;
import java.util.List;

/** Account, session and settings state, reached statically by the app's classes. */
public class ServiceLocator {

    /**
     * The same store that App passes to ApiClient through getSharedPreferences.
     */
    static final String PREFERENCES_NAME = "settings";

    public static final String USERNAME_KEY = "username";
    public static final String EXPIRED_SCREEN_TYPE_KEY = "expired_screen_type";
    public static final String TEAM_ID_KEY = "team_id";
    public static final String TEAM_NAME_KEY = "team_name";
    public static final String PUBLIC_KEY_KEY = "public_key";
    public static final String TRIAL_EXPIRES_AT_KEY = "trial_expires_at";
    public static final String TEAM_INVITATIONS_COUNT_KEY = "team_invitations_count";
    /** The team's members besides its owner. */
    public static final String TEAM_MEMBERS_COUNT_KEY = "team_members_count";
    public static final String NEW_CRYPTO_AVAILABLE_KEY = "new_crypto_available";
    public static final String NEW_CRYPTO_MIGRATED_KEY = "new_crypto_migrated";
    /** The account's plan as the server names it: "pro" or "free". */
    public static final String PLAN_KEY = "plan";
    public static final String TEAM_INVITATION_LINK_KEY = "team_invitation_link";

    /**
     * Null until init runs; init replaces it on every call.
     */
    private static ServiceLocator instance;

    private final SharedPreferences sharedPreferences;
    private final InsensitiveKeyValueRepository insensitiveKeyValueRepository;
    private final MutableLiveData<String> bulkAccountResult = new MutableLiveData<>();
    private final MutableLiveData<List<InAppMessage>> inAppMessages = new MutableLiveData<>();
    /**
     * Kept in memory only, so it is false again after the process restarts.
     */
    private boolean locked;

    private ServiceLocator(Context context) {
        // MODE_PRIVATE limits the file to this app's own user id.
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        insensitiveKeyValueRepository = new InsensitiveKeyValueRepository(sharedPreferences);
    }

    static void init(Context context) {
        instance = new ServiceLocator(context);
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public InsensitiveKeyValueRepository getInsensitiveKeyValueRepository() {
        return insensitiveKeyValueRepository;
    }

    /** The store that the trial expiry reads: the same settings. */
    public InsensitiveKeyValueRepository getKeyValueStorage() {
        // Returns the same object as getInsensitiveKeyValueRepository, so a listener registered
        // through either one sees the same changes.
        return insensitiveKeyValueRepository;
    }

    /** The account sync's progress and outcome: processing, success, offline or failed. */
    public MutableLiveData<String> getBulkAccountResult() {
        return bulkAccountResult;
    }

    /** Whether the app store can sell now: the billing stand-in never can. */
    public boolean isPurchaseAvailable() {
        return false;
    }

    public boolean isStagingEnabled() {
        // A constant false, so no caller's staging branch is taken.
        return false;
    }

    public ApiKey getApiKey() {
        // Login depends only on the stored username; after storeAccount(null) removes it, this
        // returns null and isLoggedIn is false.
        String username = sharedPreferences.getString(USERNAME_KEY, null);
        return username == null ? null : new ApiKey(username);
    }

    public boolean isLoggedIn() {
        return getApiKey() != null;
    }

    public boolean hasTeam() {
        // Tests whether the key is present, not its value. storeAccount removes the key and writes
        // it back only when the account has a "team" object.
        return sharedPreferences.contains(TEAM_ID_KEY);
    }

    public TeamInfo getTeamInfo() {
        if (!hasTeam()) {
            return null;
        }
        // The 0 default is never used because hasTeam has just found the key; the name is null
        // when none was stored.
        return new TeamInfo(sharedPreferences.getLong(TEAM_ID_KEY, 0),
                sharedPreferences.getString(TEAM_NAME_KEY, null));
    }

    /** The team name as UTF-8 bytes, or null without a team. */
    public byte[] getTeamInfoNameLazy() {
        String name = sharedPreferences.getString(TEAM_NAME_KEY, null);
        // Builds a new byte array on each call.
        return name == null ? null : name.getBytes(StandardCharsets.UTF_8);
    }

    /** The link that invites colleagues into the team, or null. */
    public String getTeamInvitationLink() {
        return sharedPreferences.getString(TEAM_INVITATION_LINK_KEY, null);
    }

    public byte[] getPublicKey() {
        String key = sharedPreferences.getString(PUBLIC_KEY_KEY, null);
        // The key is stored as Base64 text; a malformed value makes Base64.decode throw
        // IllegalArgumentException.
        return key == null ? null : Base64.decode(key, Base64.DEFAULT);
    }

    /** The in-app messages of the last account sync. */
    public MutableLiveData<List<InAppMessage>> getInAppMessages() {
        return inAppMessages;
    }

    /** Whether the PIN screen holds the app. */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public boolean isNewCryptoAvailable() {
        return sharedPreferences.getBoolean(NEW_CRYPTO_AVAILABLE_KEY, false);
    }

    public boolean isNewCryptoMigrated() {
        return sharedPreferences.getBoolean(NEW_CRYPTO_MIGRATED_KEY, false);
    }

    /** Stores the account that the server answered, or forgets it when null (logged out). */
    public void storeAccount(JsonObject account) {
        // Every account key is removed first, so a field missing from the new answer cannot
        // survive from the previous account. All of these edits take effect together at commit.
        SharedPreferences.Editor editor = sharedPreferences.edit()
                .remove(USERNAME_KEY).remove(EXPIRED_SCREEN_TYPE_KEY).remove(TEAM_ID_KEY)
                .remove(TEAM_NAME_KEY).remove(PUBLIC_KEY_KEY).remove(TRIAL_EXPIRES_AT_KEY)
                .remove(TEAM_INVITATIONS_COUNT_KEY).remove(TEAM_INVITATION_LINK_KEY).remove(TEAM_MEMBERS_COUNT_KEY);
        editor.remove(NEW_CRYPTO_AVAILABLE_KEY).remove(NEW_CRYPTO_MIGRATED_KEY);
        // In SharedPreferences, putString with null removes the key, so logging out leaves no plan
        // stored.
        editor.putString(PLAN_KEY, account == null ? null : SyncServiceHelper.string(account, "plan"));
        if (account != null) {
            editor.putString(USERNAME_KEY, SyncServiceHelper.string(account, "username"));
            String type = SyncServiceHelper.string(account, "expired_screen_type");
            // A missing screen type is stored as an empty string, so the key still exists after a
            // login.
            editor.putString(EXPIRED_SCREEN_TYPE_KEY, type == null ? "" : type);
            String trialExpiresAt = SyncServiceHelper.string(account, "trial_expires_at");
            // Stored only when present, so a missing trial date leaves the key removed.
            if (trialExpiresAt != null) {
                editor.putString(TRIAL_EXPIRES_AT_KEY, trialExpiresAt);
            }
            String publicKey = SyncServiceHelper.string(account, "public_key");
            if (publicKey != null) {
                editor.putString(PUBLIC_KEY_KEY, publicKey);
            }
            editor.putBoolean(NEW_CRYPTO_AVAILABLE_KEY, SyncServiceHelper.bool(account, "new_crypto_available"));
            editor.putBoolean(NEW_CRYPTO_MIGRATED_KEY, SyncServiceHelper.bool(account, "new_crypto_migrated"));
            JsonElement team = account.get("team");
            if (team != null && team.isJsonObject()) {
                JsonObject t = team.getAsJsonObject();
                // An "id" that is absent or JSON null throws here, before commit, so none of this
                // call's edits are saved.
                editor.putLong(TEAM_ID_KEY, t.get("id").getAsLong());
                editor.putString(TEAM_NAME_KEY, SyncServiceHelper.string(t, "name"));
                JsonElement invitations = t.get("invitations_count");
                // Missing counts are stored as 0; for example, a team JSON without "members_count"
                // gives 0 members.
                editor.putInt(TEAM_INVITATIONS_COUNT_KEY, invitations == null ? 0 : invitations.getAsInt());
                JsonElement members = t.get("members_count");
                editor.putInt(TEAM_MEMBERS_COUNT_KEY, members == null ? 0 : members.getAsInt());
                editor.putString(TEAM_INVITATION_LINK_KEY, SyncServiceHelper.string(t, "invitation_link"));
            }
        }
        // commit writes to disk synchronously and blocks the calling thread, which is why
        // PurchaseManager calls this on Dispatchers.IO. Its boolean result is ignored.
        editor.commit();
    }
}
