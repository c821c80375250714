package dev.drasarex.playclock.core.export;

import java.awt.Desktop;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.imageio.ImageIO;

/** Hands a rendered card PNG to the player: the clipboard, a file, or the folder of saved cards. */
public final class CardExporter {
    private static final DateTimeFormatter TIMESTAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss");

    private CardExporter() {
    }

    /** Puts the image on the system clipboard; {@code false} where there is none (as when headless). */
    public static boolean copyToClipboard(byte[] png) {
        if (GraphicsEnvironment.isHeadless()) {
            return false;
        }
        try {
            Image image = ImageIO.read(new ByteArrayInputStream(png));
            Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new Transferable() {
                @Override
                public DataFlavor[] getTransferDataFlavors() {
                    return new DataFlavor[] {DataFlavor.imageFlavor};
                }

                @Override
                public boolean isDataFlavorSupported(DataFlavor flavor) {
                    return DataFlavor.imageFlavor.equals(flavor);
                }

                @Override
                public Object getTransferData(DataFlavor flavor) {
                    return image;
                }
            }, null);
            return true;
        } catch (IOException | RuntimeException unavailable) {
            return false;
        }
    }

    /**
     * Writes the PNG as a new file named from {@code name} (made safe for a file system) and the
     * time; an earlier card is never overwritten.
     */
    public static Path savePng(byte[] png, Path folder, String name) throws IOException {
        Files.createDirectories(folder);
        String base = name.replaceAll("[^\\p{L}\\p{N}._-]+", "_") + "_" + LocalDateTime.now().format(TIMESTAMP);
        for (int attempt = 1; ; attempt++) {
            Path file = folder.resolve(base + (attempt == 1 ? "" : "_" + attempt) + ".png");
            try {
                Files.write(file, png, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
                return file;
            } catch (FileAlreadyExistsException taken) {
                // try the next suffix
            }
        }
    }

    /** Makes the folder and asks the desktop to open it; does nothing where it can't. */
    public static void openDirectory(Path folder) {
        try {
            Files.createDirectories(folder);
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(folder.toFile());
            }
        } catch (IOException | RuntimeException unavailable) {
            // no desktop to open it with
        }
    }
}
