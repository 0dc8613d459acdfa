package vn.com.cyretro.model;

import java.io.Serializable;

/**
 * A full name plus a provider id and a provider user id.
 */
public class ProviderInfo implements Serializable {

    /**
     * Fixed serialVersionUID. Changing it breaks deserializing earlier instances.
     */
    private static final long serialVersionUID = -1787946625058185944L;

    private String FullName;
    private int ProviderId;
    /**
     * Kept as a String, while ProviderId is an int.
     */
    private String ProviderUserId;

    /**
     * Get {@link #FullName}
     *
     * @return {@link #FullName}
     */
    public String getFullName() {
        return FullName;
    }

    /**
     * Set {@link #FullName}
     *
     * @param {@link #FullName}
     */
    public void setFullName(String fullName) {
        this.FullName = fullName;
    }

    /**
     * Get {@link #ProviderId}
     *
     * @return {@link #ProviderId}
     */
    public int getProviderId() {
        return ProviderId;
    }

    /**
     * Set {@link #ProviderId}
     *
     * @param {@link #ProviderId}
     */
    public void setProviderId(int providerId) {
        this.ProviderId = providerId;
    }

    /**
     * Get {@link #ProviderUserId}
     *
     * @return {@link #ProviderUserId}
     */
    public String getProviderUserId() {
        return ProviderUserId;
    }

    /**
     * Set {@link #ProviderUserId}
     *
     * @param {@link #ProviderUserId}
     */
    public void setProviderUserId(String providerUserId) {
        this.ProviderUserId = providerUserId;
    }

    @Override
    public String toString() {
        // Includes FullName, so logging this string records the person's name.
        return "ProviderInfo [FullName=" + FullName + ", ProviderId="
                + ProviderId + ", ProviderUserId=" + ProviderUserId + "]";
    }

}
