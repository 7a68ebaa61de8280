// Stands in for the messaging SDK: the logger of its OkHttp copy.
package unnamed;

import java.util.logging.Logger;

class ConnectionLog {
    static final Logger logger = Logger.getLogger(ConnectionLog.class.getName());
}
