// Stand-in for the client's Pokemon storage: the party and the PC.
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private final ClientParty myParty = new ClientParty();
    private final ClientPC myPC = new ClientPC(30);

    public ClientParty getMyParty() { return myParty; }

    public ClientPC getMyPC() { return myPC; }
}
