// Stand-in for the device-id service (not the real SDK): the ids of a device that has the service.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
}
