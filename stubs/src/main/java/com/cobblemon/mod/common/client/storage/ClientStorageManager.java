// Stand-in for the client's Pokemon storage: the party.
package com.cobblemon.mod.common.client.storage;

public class ClientStorageManager {
    private final ClientParty myParty = new ClientParty();

    public ClientParty getMyParty() { return myParty; }
}
