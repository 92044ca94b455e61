package app.capture;

/**
 * Declares no members of its own and only implements b.a.b.p.a_2.
 */
public class Placeholder implements b.a.b.p.a_2 {
}
