package com.selvarel.notes.chat

/**
 * Posted on the EventBus by BaseApplication whenever Firebase maintenanceMode/Messaging changes;
 * inMaintenance is true while chat is under maintenance.
 */
class MaintenanceEvent(val inMaintenance: Boolean)
