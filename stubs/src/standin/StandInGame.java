// The stand-in game: plays Fabric Loader and the Minecraft client for the mod, in a game folder,
// driven by one typed command a line (see README). Not part of the mod.
package standin;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.server.IntegratedServer;

public final class StandInGame {
    private final Path gameDir;
    private final Minecraft client;

    private StandInGame(Path gameDir) throws IOException {
        this.gameDir = gameDir;
        Files.createDirectories(gameDir.resolve("config"));
        ClientTickEvents.END_CLIENT_TICK.clear();
        ClientLifecycleEvents.CLIENT_STOPPING.clear();
        KeyMappingHelper.mappings().clear();
        HudElementRegistry.elements().clear();
        FabricLoader loader = FabricLoader.load(gameDir);
        client = new Minecraft(new User("Player"));
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.out.println("usage: StandInGame <game folder>");
            return;
        }
        run(Path.of(args[0]), new BufferedReader(new InputStreamReader(System.in)));
    }

    /** Starts the game in {@code gameDir}, runs each command of {@code input}, and closes the game. */
    public static void run(Path gameDir, BufferedReader input) throws Exception {
        StandInGame game = new StandInGame(gameDir);
        System.out.println("Game started in " + gameDir.toAbsolutePath() + " as " + game.client.getUser().getName());
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            if (!line.isBlank() && !game.command(line.trim())) {
                break;
            }
        }
        ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(game.client);
        System.out.println("Game closed");
    }

    private boolean command(String line) throws Exception {
        String[] words = line.split("\\s+", 2);
        String rest = words.length > 1 ? words[1] : "";
        String[] args = rest.split("\\s+");
        switch (words[0]) {
            case "world" -> {
                String[] parts = rest.startsWith("\"")
                        ? rest.substring(1).split("\"\\s*", 2)
                        : rest.split("\\s+", 2);
                Path folder = Files.createDirectories(gameDir.resolve("saves").resolve(parts[0]));
                client.play(new IntegratedServer(folder, parts.length > 1 && !parts[1].isEmpty() ? parts[1] : parts[0]), null);
                client.setScreen(null);
                System.out.println("Playing world " + parts[0]);
            }
            case "server" -> {
                client.play(null, new ServerData(args[0], args.length > 1 && args[1].equals("lan")));
                client.setScreen(null);
                System.out.println("Playing on " + args[0]);
            }
            case "leave" -> {
                client.play(null, null);
                System.out.println("Back at the title screen");
            }
            case "tick" -> ticks(Integer.parseInt(args[0]), 0);
            // Seconds become ticks at the game's 20 a second, each followed by a 50 ms pause, so
            // 1.5 gives 30 ticks; tick runs the same events with no pause.
            case "wait" -> ticks((int) Math.round(Double.parseDouble(args[0]) * 20), 50);
            case "key" -> {
                KeyMapping mapping = KeyMappingHelper.mappings().stream()
                        .filter(m -> m.getName().equals(rest)).findFirst().orElse(null);
                if (mapping == null) {
                    System.out.println("No key mapping " + rest);
                } else {
                    mapping.press();
                    ticks(1, 0);
                }
            }
            case "click" -> click(rest);
            case "drag" -> {
                double x1 = Double.parseDouble(args[0]);
                double y1 = Double.parseDouble(args[1]);
                double x2 = Double.parseDouble(args[2]);
                double y2 = Double.parseDouble(args[3]);
                if (client.screen != null) {
                    client.screen.mouseClicked(new MouseButtonEvent(x1, y1, 0), false);
                    // A drag is one press, one move straight to the end point and one release,
                    // where the game reports many small moves in between.
                    client.screen.mouseDragged(new MouseButtonEvent(x2, y2, 0), x2 - x1, y2 - y1);
                    client.screen.mouseReleased(new MouseButtonEvent(x2, y2, 0));
                }
            }
            case "type" -> {
                if (client.screen != null && client.screen.getFocused() instanceof EditBox box) {
                    box.setValue(box.getValue() + rest);
                } else {
                    System.out.println("No text box is focused");
                }
            }
            case "modmenu" -> {
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    client.setScreen(api.getModConfigScreenFactory().create(client.screen));
                }
            }
            case "look" -> look();
            case "screenshot" -> {
                ImageIO.write(frame().image, "png", Path.of(rest).toFile());
                System.out.println("Saved " + rest);
            }
            case "lang" -> {
                client.getLanguageManager().setSelected(rest);
                System.out.println("Language " + rest);
            }
            case "quit" -> {
                return false;
            }
            default -> System.out.println("Unknown command: " + line);
        }
        return true;
    }

    private void ticks(int count, long millisEach) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            if (millisEach > 0) {
                Thread.sleep(millisEach);
            }
        }
    }

    private void click(String text) {
        Screen screen = client.screen;
        if (screen != null) {
            for (AbstractWidget widget : screen.widgets()) {
                if (widget.getMessage().getString().equals(text) || widget.getMessage().getString().startsWith(text + ":")) {
                    screen.mouseClicked(new MouseButtonEvent(widget.centerX(), widget.centerY(), 0), false);
                    screen.mouseReleased(new MouseButtonEvent(widget.centerX(), widget.centerY(), 0));
                    return;
                }
            }
        }
        System.out.println("No button " + text);
    }

    private record Frame(BufferedImage image, GuiGraphicsExtractor graphics) {
    }

    private Frame frame() {
        var window = client.getWindow();
        BufferedImage image = new BufferedImage(window.width(), window.height(), BufferedImage.TYPE_INT_ARGB);
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(image, window.getGuiScale());
        // Paints one colour, green in a world and grey otherwise, where the game draws the world
        // or a menu background.
        graphics.fill(0, 0, window.getGuiScaledWidth(), window.getGuiScaledHeight(), client.level == null ? 0xFF2B2B33 : 0xFF5F8F3F);
        if (client.level != null) {
            for (HudElement element : HudElementRegistry.elements()) {
                // HUD elements draw only while a level exists, in the order they were attached,
                // because attachElementAfter here ignores its anchor.
                element.extractRenderState(graphics, new net.minecraft.client.DeltaTracker() { });
            }
        }
        if (client.screen != null) {
            client.screen.extractRenderState(graphics, 0, 0, 0f);
        }
        return new Frame(image, graphics);
    }

    private void look() {
        System.out.println(client.screen == null ? "Screen: none" : "Screen: " + client.screen.getTitle().getString());
        for (GuiGraphicsExtractor.DrawnText text : frame().graphics.texts()) {
            System.out.printf("  text (%d,%d) #%08x %s%n", text.x(), text.y(), text.color(), text.text());
        }
        if (client.screen != null) {
            client.screen.widgets().forEach(widget -> System.out.println("  widget " + widget.describe()));
        }
    }
}
