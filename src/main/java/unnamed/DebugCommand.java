package unnamed;

import javolution.io.Struct;

/**
 * A command sent to the device: its type and a 32-bit parameter.
 */
public class DebugCommand extends Struct {

    /**
     * Declaration order sets the byte layout: the type comes first, then the parameter.
     */
    public final Unsigned16 commandType = new Unsigned16();
    public final Unsigned32 commandParam = new Unsigned32();
}
