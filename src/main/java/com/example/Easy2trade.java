/*
 * Sets up the mod's entry point. On a dedicated server the constructor logs a notice and returns
 * at once, so no configuration is created and no listener is registered. On a client it prints a
 * banner, creates the configuration singleton and subscribes onClientSetup to the client setup
 * event on the mod bus; that handler later prints a second banner marked as the client stage.
 */
package com.example;

import com.example.core.ModConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(Easy2trade.MOD_ID)
public class Easy2trade {
    public static final String MOD_ID = "easy2trade";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @SuppressWarnings("removal")
    public Easy2trade(FMLJavaModLoadingContext context) {
        // The early return skips everything below, including the config and the client setup
        // listener.
        if (FMLEnvironment.dist == Dist.DEDICATED_SERVER) {
            LOGGER.info("[EASY2TRADE] Easy2Trade is a client-only mod and will not load on dedicated servers.");
            return;
        }

        System.out.println(" _____                    _____                 _ ");
        System.out.println("|  ___|                  |_   _|               | |");
        System.out.println("| |__  __ _ ___ _   _      | | _ __ __ _  __| | ___ ");
        System.out.println("|  __|/ _` / __| | | |     | || '__/ _` |/ _` |/ _ \\");
        System.out.println("| |__| (_| \\__ \\ |_| |     | || | | (_| | (_| |  __/");
        System.out.println("\\____/\\__,_|___/\\__, |     \\_/|_|  \\__,_|\\__,_|\\___|");
        System.out.println("                 __/ |                            ");
        System.out.println("                |___/                             ");

        // The returned instance is discarded; the call is made only so the configuration singleton
        // exists before anything else reads it.
        ModConfig.getInstance();

        System.out.println("[EASY2TRADE] Common Mod Initialized Successfully!");

        // Client setup
        FMLClientSetupEvent.getBus(
                context.getModBusGroup())
                .addListener(this::onClientSetup);
    }

    /**
     * Only reachable on clients, because the listener is registered after the dedicated server
     * check; it has no effect beyond console output.
     */
    private void onClientSetup(FMLClientSetupEvent event) {
        System.out.println(" _____                    _____                 _      [CLIENT]");
        System.out.println("|  ___|                  |_   _|               | |");
        System.out.println("| |__  __ _ ___ _   _      | | _ __ __ _  __| | ___ ");
        System.out.println("|  __|/ _` / __| | | |     | || '__/ _` |/ _` |/ _ \\");
        System.out.println("| |__| (_| \\__ \\ |_| |     | || | | (_| | (_| |  __/");
        System.out.println("\\____/\\__,_|___/\\__, |     \\_/|_|  \\__,_|\\__,_|\\___|");
        System.out.println("                 __/ |                            ");
        System.out.println("                |___/                             ");
        System.out.println("[EASY2TRADE] Client Mod Initialized Successfully!");
    }
}
