// Stand-in for Minecraft 26.1's RenderPipeline: only a name here.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
