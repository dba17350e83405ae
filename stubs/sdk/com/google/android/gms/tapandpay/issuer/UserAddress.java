// Stand-in for com.google.android.gms.tapandpay.issuer.UserAddress (Google Pay push provisioning SDK, not served by
// any registry): the cardholder address a PushTokenizeRequest may carry.
package com.google.android.gms.tapandpay.issuer;

public final class UserAddress {
    private String name, address1, address2, locality, administrativeArea, countryCode, postalCode;

    private UserAddress() {}

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private final UserAddress a = new UserAddress();

        public Builder setName(String v) { a.name = v; return this; }
        public Builder setAddress1(String v) { a.address1 = v; return this; }
        public Builder setAddress2(String v) { a.address2 = v; return this; }
        public Builder setLocality(String v) { a.locality = v; return this; }
        public Builder setAdministrativeArea(String v) { a.administrativeArea = v; return this; }
        public Builder setCountryCode(String v) { a.countryCode = v; return this; }
        public Builder setPostalCode(String v) { a.postalCode = v; return this; }
        public UserAddress build() { return a; }
    }
}
