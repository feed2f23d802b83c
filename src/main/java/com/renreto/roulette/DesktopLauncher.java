package com.renreto.roulette;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

/** The desktop start: run with the working directory assets/ (data.bin is read from there). */
public class DesktopLauncher {
    public static void main(String[] args) {
        Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
        config.setTitle("Roulette");
        config.setWindowedMode(1280, 720);
        new Lwjgl3Application(new RouletteGame(new DesktopBridge()), config);
    }
}
