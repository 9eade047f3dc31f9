// Stand-in for an unknown colour-picker library's colour-selected listener (obfuscated name kept).
package b.c.a;

public interface e_2 {
    void a(int i);
}
