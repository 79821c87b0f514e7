/*
 * Mixin into the Minecraft client class. It prints one console line when the class loads and adds
 * an empty hook at the start of run.
 */
package com.example.client.mixin;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Minecraft.class)
public class ExampleClientMixin {

    static {
        System.out.println("EASYTRADE: ExampleClientMixin class loaded!");
    }

    @Inject(at = @At("HEAD"), method = "run")
    private void init(CallbackInfo info) {
    }
}
