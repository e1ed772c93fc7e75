// Stand-in for the ShareSDK share service (cn.sharesdk): a platform that is shared to, by name.
package cn.sharesdk.framework;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
