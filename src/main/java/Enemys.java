/**
	敵インターフェイス
*/
interface Enemys{
	/** インデックスを持つ場合はこの関数で渡す */
	public int init(int no);
}
