package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Minecraft 1.7.10's World: which side it lives on and the entities spawned in it.
 * No blocks, chunks or entities beyond the player are rebuilt.
 */
public class World {

    public final boolean field_72995_K;
    public final List field_72996_f = new ArrayList();

    public World(boolean remote) {
        this.field_72995_K = remote;
    }
}
