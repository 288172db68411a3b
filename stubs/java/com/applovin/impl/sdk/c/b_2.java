// Stand-in for the AppLovin SDK setting keys (not the real library): a name and a default value.
package com.applovin.impl.sdk.c;

public final class b_2<T> {
    // Flag handed to the request builder's d(boolean).
    public static final b_2<Boolean> fl = new b_2<>("fl", false);
    // Settings a network task keeps for its backup and retry behaviour.
    public static final b_2<Integer> bg = new b_2<>("bg", 1);
    public static final b_2<Integer> bh = new b_2<>("bh", 2000);
    // Whether the user id, the compass token and the random token go into a request body.
    public static final b_2<Boolean> dK = new b_2<>("dK", true);
    public static final b_2<Boolean> dM = new b_2<>("dM", true);
    public static final b_2<Boolean> dO = new b_2<>("dO", true);
    // Hosts for the request urls (stand-in only).
    public static final b_2<String> HOST = new b_2<>("host", "localhost");
    public static final b_2<String> BACKUP_HOST = new b_2<>("backup_host", "localhost");

    private final String name;
    private final T defaultValue;

    public b_2(String name, T defaultValue) {
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public String getName() {
        return name;
    }

    public T getDefaultValue() {
        return defaultValue;
    }
}
