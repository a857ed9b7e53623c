package io.papermc.paper.plugin.configuration;

/** Stand-in for Paper's PluginMeta: the name and version of plugin.yml. */
public class PluginMeta {

    private final String name;
    private final String version;

    public PluginMeta(String name, String version) {
        this.name = name;
        this.version = version;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }
}
