// Stand-in for Minecraft 26.1's LanguageManager: the selected language code.
package net.minecraft.client.resources.language;

public final class LanguageManager {
    private String selected = "en_us";

    public String getSelected() {
        return selected;
    }

    public void setSelected(String code) {
        selected = code;
    }
}
