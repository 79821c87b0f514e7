/*
 * Loads the mod once per distribution with standard output captured, and expects both
 * initialization messages on the client but none on a dedicated server.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraft.client.main.Main;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.junit.jupiter.api.Test;

class Easy2tradeTest {

    /**
     * The finally block resets the distribution to CLIENT and restores the console even if loading
     * throws, so later tests never inherit the server setting or a redirected System.out.
     */
    private static String load(Dist dist) {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        FMLEnvironment.dist = dist;
        try {
            Main.loadMod();
        } finally {
            FMLEnvironment.dist = Dist.CLIENT;
            System.setOut(console);
        }
        return out.toString();
    }

    @Test
    void loadsOnTheClientOnly() {
        String client = load(Dist.CLIENT);
        assertTrue(client.contains("[EASY2TRADE] Common Mod Initialized Successfully!"));
        assertTrue(client.contains("[EASY2TRADE] Client Mod Initialized Successfully!"));

        String server = load(Dist.DEDICATED_SERVER);
        assertFalse(server.contains("Initialized"), server);
    }
}
