package editor;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import org.spoofax.interpreter.terms.IStrategoTerm;
import org.spoofax.interpreter.terms.TermFactory;

/** What the tests share: the sample application, the host stand-in run as a user runs it, and the test database. */
class Fixtures
{
  static final String SHOP = "Application('shop', [Section('data', ["
    + "EntityNoSuper('Person', [Property('name', Simple(), SimpleSort('String'), []), Property('orders', Ref(), GenericSort('List', [SimpleSort('Order')]), [])], []),"
    + "Entity('Customer', 'Person', [Property('email', Simple(), SimpleSort('Email'), [])], []),"
    + "EntityNoSuper('Order', [Property('total', Simple(), SimpleSort('Float'), []), Property('paid', Simple(), SimpleSort('Bool'), [])], []),"
    + "SessionEntity('cart', [Property('total', Simple(), SimpleSort('Int'), [])], [])])])";

  static final String SHOP_M3 = "[Type(Name('Person'), [Feature(Name('name'), Name('String'), One()), Feature(Name('orders'), Name('Order'), Many())]),"
    + "SubType(Name('Customer'), Name('Person'), [Feature(Name('email'), Name('String'), One())]),"
    + "Type(Name('Order'), [Feature(Name('total'), Name('Float'), One()), Feature(Name('paid'), Name('Bool'), One())]),"
    + "Type(Name('Cart'), [Feature(Name('total'), Name('Int'), One())])]";

  static String output;

  /** Parses ATerm text written with ' for ". */
  static IStrategoTerm term(String text)
  {
    return new TermFactory().parseFromString(text.replace('\'', '"'));
  }

  /** Runs the host stand-in in dir with the builder on the AST, as a user does; keeps what it printed. */
  static int host(Path dir, String builder, String ast) throws Exception
  {
    return host(dir, builder, ast, ".");
  }

  static int host(Path dir, String builder, String ast, String projectDir) throws Exception
  {
    Files.writeString(dir.resolve("ast.aterm"), ast.replace('\'', '"'));
    Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
      "host.Main", builder, "ast.aterm", "shop.app", projectDir).directory(dir.toFile()).redirectErrorStream(true).start();
    output = new String(process.getInputStream().readAllBytes());
    return process.waitFor();
  }

  /** The test database that .ci/run creates, emptied. */
  static Connection database() throws SQLException
  {
    Connection connection = DriverManager.getConnection("jdbc:mariadb://localhost/editortest", "editor", "editor");
    try(Statement statement = connection.createStatement())
    {
      for(String table : rows(connection, "SHOW TABLES"))
        statement.execute("DROP TABLE `" + table + "`");
    }
    return connection;
  }

  /** The rows that the query gives, each as its columns joined by commas. */
  static List<String> rows(Connection connection, String query) throws SQLException
  {
    List<String> rows = new ArrayList<>();
    try(Statement statement = connection.createStatement(); ResultSet result = statement.executeQuery(query))
    {
      while(result.next())
      {
        StringBuilder row = new StringBuilder();
        for(int i = 1; i <= result.getMetaData().getColumnCount(); i++)
          row.append(i > 1 ? "," : "").append(result.getString(i));
        rows.add(row.toString());
      }
    }
    return rows;
  }
}
