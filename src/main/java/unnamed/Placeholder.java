package unnamed;

/**
 * Has no members and declares no state or behaviour of its own.
 */
class Placeholder {
}
